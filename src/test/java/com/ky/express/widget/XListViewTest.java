package com.ky.express.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorlatix.spanlogistics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ky.express.AppTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
@Config(application = Application.class) // the widget needs none of the app's own start-up
public class XListViewTest {

    /** Callers index their data with position-1: the refresh header must be header 0 and the
     *  header/footer taps must reach the listener only while enabled and not already running. */
    @Test
    public void headerIsPositionZeroAndTapsReachListener() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        XListView lv = new XListView(act);
        final StringBuilder calls = new StringBuilder();
        lv.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() { calls.append("R"); }
            public void onLoadMore() { calls.append("L"); }
        });
        lv.setAdapter(new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));

        assertEquals("a", lv.getItemAtPosition(1));
        assertFalse(lv.getAdapter().isEnabled(0));

        TextView header = (TextView) lv.findViewById(R.id.xlistview_header_hint_textview);
        TextView footer = (TextView) lv.findViewById(R.id.xlistview_footer_hint_textview);
        footer.performClick();          // load more is off by default
        header.performClick();
        header.performClick();          // still refreshing: ignored
        lv.stopRefresh();
        header.performClick();
        lv.setPullLoadEnable(true);
        footer.performClick();
        assertEquals("RRL", calls.toString());
    }
}
