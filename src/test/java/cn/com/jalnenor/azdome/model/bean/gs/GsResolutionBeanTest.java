/*
 * Builds GsResolutionBean from a raw camera value and reads its text: different spellings a device
 * sends for one value must show the same text, and a value missing from the table is shown as
 * sent.
 */
package cn.com.jalnenor.azdome.model.bean.gs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Gs settings screen shows each camera value through GsResolutionBean's text table. */
@RunWith(RobolectricTestRunner.class)
public class GsResolutionBeanTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String text(String value) {
        return new GsResolutionBean(context, value, false).getResolutionText();
    }

    @Test
    public void deviceSpellingsOfOneValueShowOneText() {
        // Guards the equalities below, which would also hold if both texts were empty.
        assertFalse(text("LOW").isEmpty());
        assertEquals(text("Low"), text("LOW"));
        assertEquals(text("3MIN"), text("3MINS"));
        assertEquals(text("English"), text("en"));
    }

    @Test
    public void unknownValueIsShownAsReceived() {
        // A value missing from the table falls back to the received string unchanged.
        assertEquals("NEW_MODE", text("NEW_MODE"));
    }
}
