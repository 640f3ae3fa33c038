/*
 * Checks the brand list screen end to end. All bundled brands are listed, the toolbar's search
 * filters them and toggles the no-results view, and tapping the one remaining row opens the guide
 * with the brand name and its asset file.
 */
package com.evtaza.tvremotecontroller.appactivities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evtaza.tvremotecontroller.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrandListTest {

    @Test
    public void listsFiltersAndPassesTheBrandAndItsFile() {
        Activity_AllNames brands = Robolectric.buildActivity(Activity_AllNames.class).setup().get();
        RecyclerView list = brands.findViewById(R.id.losebellyfatrecyclerview);
        View noResults = brands.findViewById(R.id.nosearchresults);
        // 75 rows, one for each bundled brand file.
        assertEquals(75, list.getAdapter().getItemCount());
        SearchView search = (SearchView) ((Toolbar) brands.findViewById(R.id.toolbar)).getMenu().findItem(R.id.mi_search).getActionView();
        // A query that matches no brand shows the no-results view and hides the list; false means
        // the query is not submitted, so the filtering reacts to the text change alone.
        search.setQuery("zzz", false);
        assertEquals(View.VISIBLE, noResults.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        search.setQuery("sony", false);
        assertEquals(View.GONE, noResults.getVisibility());
        // The lowercase "sony" leaves the single "Sony" row, so the match ignores case here.
        assertEquals(1, list.getAdapter().getItemCount());
        // Runs pending main-looper work before the first child row is read and clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(brands).getNextStartedActivity();
        assertEquals(TVRemote_GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Sony", next.getStringExtra("rmt_brand_name"));
        // Sony's codes live in tvno84.txt, which is passed along for the later screens.
        assertEquals("tvno84.txt", next.getStringExtra("remotefilename"));
    }
}
