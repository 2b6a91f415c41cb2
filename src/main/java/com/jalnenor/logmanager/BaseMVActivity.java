package com.jalnenor.logmanager;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;

/**
 * Base of the guide screens: sets up the window, inflates the view binding as content view,
 * then lets the screen fill its views and bind its listeners.
 */
public abstract class BaseMVActivity<VB extends ViewBinding> extends AppCompatActivity {
    private final Function1<LayoutInflater, VB> inflate;
    protected VB binding;

    public BaseMVActivity(Function1<LayoutInflater, VB> inflate) {
        this.inflate = inflate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        binding = inflate.invoke(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
        bindListeners();
    }

    /** Window flags and status bar, before the content view is set. */
    protected abstract void setupWindow();

    /** Fills the views once the binding is in place. */
    protected abstract void setupViews();

    /** Attaches the click listeners. */
    protected abstract void bindListeners();
}
