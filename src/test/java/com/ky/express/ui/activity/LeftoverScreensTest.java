package com.ky.express.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.ky.express.AppTestRunner;
import com.ky.express.bean.NewActInfo;
import com.ky.express.ui.fragment.ServiceFragment;
import com.lorlatix.spanlogistics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J39: the screens nothing in the tree starts, reached as the host would reach them. */
@RunWith(AppTestRunner.class)
public class LeftoverScreensTest extends MyKyeSupport {

    @Test
    public void eachOpensFromAnIntentNamingItAndTheFragmentShowsInAnActivity() {
        assertEquals("代收查询", title(start(CollectionQueryActivity.class)));

        AddressBookActivity book = start(AddressBookActivity.class);
        assertEquals("地址簿", title(book));
        book.findViewById(R.id.id_manager_btn).performClick();
        assertNull(shadowOf(book).getNextStartedActivity());

        NewActInfo act = new NewActInfo();
        act.setTitle("春节不打烊");
        act.setStartDate("2024-02-01");
        act.setContent("<p>活动内容</p>");
        act.setSmallImg("http://res.parcel-co.example/img/1.png");
        NewItemActivity item = start(NewItemActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewItemActivity.class).putExtra("obj", act));
        assertEquals("春节不打烊", text(item, R.id.tv_title));
        assertEquals("2024-02-01", text(item, R.id.tv_activity_time));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new ServiceFragment()).commitNow();
        GridView grid = host.findViewById(R.id.id_service_gridview);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("服务", title(host));
    }
}
