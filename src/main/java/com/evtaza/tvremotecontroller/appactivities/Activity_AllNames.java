/*
 * Shows a searchable list of TV brands and opens the remote guide for the one tapped, passing its
 * name and the asset file that holds its codes. onCreate fills two lists from brandNames.
 * allBrands stays complete, while filteredBrands is the very list the adapter displays, so the
 * search listener rewrites it in place and notifies the adapter. A tap looks the brand up in
 * brandNames and takes the file name at the same index in remoteFileNames. An interstitial ad,
 * reloaded after each close, is shown after the guide opens, and an adaptive banner is built once
 * the ad container has been laid out.
 */
package com.evtaza.tvremotecontroller.appactivities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.evtaza.tvremotecontroller.R;
import com.evtaza.tvremotecontroller.SettingsStore;
import com.evtaza.tvremotecontroller.decoration.SpacingDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Activity_AllNames extends AppCompatActivity
{
    private FrameLayout adContainer;
    private RecyclerView brandList;
    private AdView bannerAd;
    
    /**
     * Index-aligned with remoteFileNames: entry i here names the brand whose codes are in
     * remoteFileNames[i] plus ".txt". For example, "LG" at index 21 pairs with "tvno37".
     */
    String[] brandNames = new String[]{"Acer", "Aiwa", "Akai", "Aoc", "Audiovox", "Bose", "Bush", "Coby",
                                    "Colby", "Condor", "Dynex", "Element", "Emerson", "Haier", "Hisense",
                                    "Hitachi", "Hyundai", "Insignia", "JVC", "Jensen", "Kenwood", "LG", 
                                    "Logik", "Mediaset Premium", "Medion", "Micromax", "Mitsai", "Mitsubishi",
                                    "Multi TV", "Mystery", "NEC", "Nexus", "Nikai", "Niko", "Noblex", "Olevia",
                                    "Onida", "Orion", "Palsonic", "Panasonic", "Philco", "Philips", "Pioneer", 
                                    "Polaroid", "Polytron", "Prima", "Promac", "Proscan", "Proton", "Samsung",
                                    "Samsung Smart", "Sansui", "Sanyo", "Scott", "Seiki", "Sharp", "Skyworth", 
                                    "Sony", "Swisstec", "Symphonic", "TCL", "Technical", "Telefunken", "Thomson",
                                    "Tokai", "Toshiba", "Total Play", "Trend", "TurboX", "Upstar", "Venturer", 
                                    "Veon", "Videocon", "Vizio", "Zenith"};
    /**
     * The file numbers do not follow brand order, so any insertion or removal must happen at the
     * same index in both arrays.
     */
    String[] remoteFileNames = new String[]{"tvno1", "tvno3", "tvno4", "tvno5", "tvno7", "tvno9", "tvno10", 
                                    "tvno13", "tvno14", "tvno15", "tvno19", "tvno21", "tvno22", "tvno26", 
                                    "tvno27", "tvno28", "tvno29", "tvno30", "tvno32", "tvno31", "tvno33", 
                                    "tvno37", "tvno39", "tvno110", "tvno42", "tvno43", "tvno44", "tvno45", "tvno111", 
                                    "tvno46", "tvno47", "tvno48", "tvno49", "tvno50", "tvno51", "tvno53", 
                                    "tvno54", "tvno55", "tvno58", "tvno59", "tvno60", "tvno61", "tvno62", 
                                    "tvno63", "tvno64", "tvno65", "tvno66", "tvno67", "tvno68", "tvno72", "tvno73",
                                    "tvno74", "tvno75", "tvno76", "tvno78", "tvno79", "tvno83", "tvno84", 
                                    "tvno86", "tvno88", "tvno89", "tvno91", "tvno92", "tvno93", "tvno94", "tvno95",
                                    "tvno116", "tvno117", "tvno96", "tvno98", "tvno99", "tvno100", "tvno101",
                                    "tvno103", "tvno17"};
    private BrandAdapter adapter;
    /**
     * Shared by reference with the adapter. It must be changed in place, never replaced, or the
     * displayed list would stop following the search.
     */
    List<String> filteredBrands=new ArrayList<>();
    /**
     * Unfiltered copy, used to restore the list when the query is cleared.
     */
    ArrayList<String> allBrands=new ArrayList<>();
    private LinearLayout noResultsView;
    private InterstitialAd interstitialAd;
    
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_allnames);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.selecttv));
        }
        
        noResultsView = findViewById(R.id.nosearchresults);
        brandList = findViewById(R.id.losebellyfatrecyclerview);
        // Vertical is the default orientation.
        brandList.setLayoutManager(new LinearLayoutManager(this));
        brandList.setHasFixedSize(true);
        brandList.setItemAnimator(new DefaultItemAnimator());
        for(int i=0;i<brandNames.length;i++){
            // Underscores in brand names become spaces for display.
            String brName=brandNames[i].replace("_"," ");
            filteredBrands.add(brName);
            allBrands.add(brName);
        }
        adapter=new BrandAdapter(this,filteredBrands);
        brandList.setAdapter(adapter);
        brandList.addItemDecoration(new SpacingDecoration((int) SettingsStore.getSpacing(this)));
        MobileAds.initialize(this);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit));
        // The ad is loaded up front so it can be ready by the first brand tap.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener()
        {
            public final void onAdClosed()
            {
                super.onAdClosed();
                // The ad is loaded again after each close, so the next tap has a fresh one to
                // show.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        adContainer = findViewById(R.id.adap_container_list);
        MobileAds.initialize(this);
        // Posting defers the work until after layout, so the container's measured width is
        // available.
        adContainer.post(new Runnable()
        {
            public final void run()
            {
                bannerAd = new AdView(Activity_AllNames.this);
                bannerAd.setAdUnitId(getResources().getString(R.string.banner_ad_unit));
                adContainer.removeAllViews();
                adContainer.addView(bannerAd);
                Display localDisplay = getWindowManager().getDefaultDisplay();
                DisplayMetrics localDisplayMetrics = new DisplayMetrics();
                localDisplay.getMetrics(localDisplayMetrics);
                float f1 = localDisplayMetrics.density;
                float f2 = adContainer.getWidth();
                // Before layout the width can still be 0, in which case the full screen width is
                // used instead.
                if (f2 == 0.0F) {
                    f2 = localDisplayMetrics.widthPixels;
                }
                // Adaptive banners take their width in dp, which is pixels divided by density. For
                // example, 1080 px at density 2.75 gives 392 dp.
                int i = (int)(f2 / f1);
                AdSize localAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Activity_AllNames.this, i);
                bannerAd.setAdSize(localAdSize);
                AdRequest localAdRequest = new AdRequest.Builder().build();
                bannerAd.loadAd(localAdRequest);
            }
        });
    }
    
    public boolean onCreateOptionsMenu(Menu paramMenu)
    {
        MenuInflater menuInflater=getMenuInflater();
        menuInflater.inflate(R.menu.names_search,paramMenu);

        MenuItem searchItem=paramMenu.findItem(R.id.mi_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setFocusable(false);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint("Search");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            public final boolean onQueryTextSubmit(String paramAnonymousString)
            {
                return false;
            }

            public final boolean onQueryTextChange(String paramAnonymousString)
            {
                // Matching is a case-insensitive substring test under the default locale. For
                // example, "sa" matches "Samsung" and also "Mitsai".
                String query = paramAnonymousString.toLowerCase(Locale.getDefault());
                filteredBrands.clear();
                // An empty query restores the full list from allBrands.
                if (query.length() == 0) {
                    filteredBrands.addAll(allBrands);
                } else {
                    // The search runs over brandNames rather than allBrands, so names are added in
                    // their original spelling.
                    for (String brandName : brandNames) {
                        if (brandName.toLowerCase(Locale.getDefault()).contains(query)) {
                            filteredBrands.add(brandName);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // When nothing matches, the no-results view takes the list's place.
                if (filteredBrands.size() == 0) {
                    noResultsView.setVisibility(View.VISIBLE);
                    brandList.setVisibility(View.GONE);
                } else {
                    noResultsView.setVisibility(View.GONE);
                    brandList.setVisibility(View.VISIBLE);
                }
                // Returning false leaves SearchView to its default handling of the change.
                return false;
            }
        });
        // Returning true lets the inflated menu be displayed.
        return true;
    }
    
    public void onDestroy()
    {
        // The banner is created only in the posted task, so it can still be null if the activity
        // ends before that task runs; the same check guards onPause and onResume.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
    
    public boolean onOptionsItemSelected(MenuItem paramMenuItem)
    {
        if (paramMenuItem.getItemId() == android.R.id.home)
        {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }
    
    public void onPause()
    {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }
    
    public void onResume()
    {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
    
    public final class BrandAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        SharedPreferences prefs = null;
        /**
         * This is the same list object as filteredBrands, so its size and content follow the
         * search.
         */
        List<String> items;
        private Context paramContext = null;
        
        public BrandAdapter(Context context, List<String> paramList)
        {
            items=paramList;
            paramContext = context;
        }
        
        public final int getItemCount()
        {
            return items.size();
        }
        
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            return new BrandViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tv_brand_name_single, viewGroup, false));
        }
        
        public final void onBindViewHolder(RecyclerView.ViewHolder holder,int position)
        {
            BrandViewHolder brandViewHolder=(BrandViewHolder)holder;
            String localObject=items.get(position);
            // Items that contain "tvno" are labelled with the brand at the same position; ordinary
            // brand names are shown unchanged.
            if (localObject.contains("tvno")){
                localObject = localObject.replace("tvno", "");
                localObject = localObject.replace(".txt", "");
                brandViewHolder.brandLabel.setText(brandNames[position]);
            }
            else{
                brandViewHolder.brandLabel.setText(localObject);
            }
            // A new listener is set on every bind because recycled holders move between positions.
            brandViewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                public final void onClick(View paramAnonymousView)
                {
                    Intent localIntent = new Intent(Activity_AllNames.this, TVRemote_GuideActivity.class);
                    // position is the one captured at bind time, and the brand is read from the
                    // current filtered list.
                    String tvBrandName = filteredBrands.get(position);
                    localIntent.putExtra("rmt_brand_name", tvBrandName);
                    // The name is matched case-insensitively to find its index. If nothing
                    // matches, the file-name extra is not added.
                    for(int i=0;i<brandNames.length;i++){
                        if(brandNames[i].equalsIgnoreCase(tvBrandName)){
                            // Appends ".txt" to the aligned file name, so "LG" gives "tvno37.txt".
                            localIntent.putExtra("remotefilename",remoteFileNames[i]+".txt");
                            break;
                        }
                    }
                    startActivity(localIntent);
                    // The ad is shown only if it has finished loading; otherwise the tap just
                    // opens the guide.
                    if(interstitialAd!=null && interstitialAd.isLoaded()){
                        interstitialAd.show();
                    }
                }
            });
        }
        
        /**
         * Holds the label and logo views found once per inflated row, so binding avoids repeated
         * lookups.
         */
        public final class BrandViewHolder
                extends RecyclerView.ViewHolder
        {
            TextView brandLabel = null;
            ImageView logo = null;
            
            BrandViewHolder(View paramView)
            {
                super(paramView);
                brandLabel = paramView.findViewById(R.id.home_list_title);
                logo = paramView.findViewById(R.id.round);
            }
        }
    }
}
