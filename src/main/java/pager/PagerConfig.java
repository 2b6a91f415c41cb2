package pager;

import android.view.View;

import java.util.List;

import cn.com.library.widgets.viewpager.indicator.NormalIndicator;

/**
 * What a GlideViewPager shows: its items, one page each, the indicator that follows the current
 * page, and a button shown only on the last page.
 */
public class PagerConfig<T> {
    final List<T> data;
    final NormalIndicator indicator;
    final View button;

    private PagerConfig(Builder<T> builder) {
        data = builder.data;
        indicator = builder.indicator;
        button = builder.button;
    }

    public List<T> getData() {
        return data;
    }

    public NormalIndicator getIndicator() {
        return indicator;
    }

    public View getButton() {
        return button;
    }

    public static class Builder<T> {
        private List<T> data;
        private NormalIndicator indicator;
        private View button;

        public Builder<T> setData(List<T> data) {
            this.data = data;
            return this;
        }

        public Builder<T> setIndicator(NormalIndicator indicator) {
            this.indicator = indicator;
            return this;
        }

        public Builder<T> setButton(View button) {
            this.button = button;
            return this;
        }

        public PagerConfig<T> build() {
            return new PagerConfig<>(this);
        }
    }
}
