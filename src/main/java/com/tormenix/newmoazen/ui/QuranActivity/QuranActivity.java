/*
 * Shows 624 Quran page images from a URL base in a swipeable pager and lets the user bookmark the
 * current position. onCreate reads the saved "sworanumber" first, because building the pager uses
 * it to pick the start page. The image list is then filled and the pager is built from it. Picasso
 * loads each page when the pager creates it, and at that moment a no-internet banner is shown or
 * hidden. The banner's reload button rebuilds the pager.
 */
package com.tormenix.newmoazen.ui.QuranActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.otaliastudios.zoom.ZoomImageView;
import com.garvalix.labs.androidquran.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class QuranActivity extends AppCompatActivity {
    private ViewPager viewPager ;
    /**
     * Holds pages in descending order: index 0 is page 624 and index i is page 624 - i.
     */
    List < String> Images_url = new ArrayList<>() ;
    private SharedPreferences preferences ;
    private SharedPreferences.Editor editor ;
    int Saf7aNumber ;
    ZoomImageView imageView ;
    LinearLayout nointernet ;
    ImageView reloadequran ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran);
        InitShared() ;
        InitImagesUrl() ;
        InitSavePage();
    }

    private void InitSavePage() {
        ImageView SavePage = findViewById(R.id.SavePage) ;
        SavePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentitem = viewPager.getCurrentItem() ;
                // The pager index is stored, not the page number; index 0 is page 624.
                editor.putInt("SavePageNumber" , currentitem) ;
                editor.commit() ;
                Toast.makeText(QuranActivity.this , QuranActivity.this.getString(R.string.page_saved) , Toast.LENGTH_SHORT).show() ;
                onBackPressed() ;
            }
        });
        // this is incase there is no internet
         nointernet = findViewById(R.id.nointernet) ;
        reloadequran = findViewById(R.id.reloadequran) ;
        reloadequran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh adapter, so Picasso retries every page and the pager returns to
                // the start page.
                InitViewPager() ;
            }
        });
    }


    private void InitViewPager() {
        viewPager = findViewById(R.id.viewpager) ;
        PgagerAdapter adapter = new PgagerAdapter(Images_url) ;
        viewPager.setAdapter(adapter);
        // The start index gives page Saf7aNumber + 3. For example, 0 gives index 621, which is
        // page 3.
        viewPager.setCurrentItem(624-(Saf7aNumber+3));
    }

    private void InitImagesUrl() {
        // The loop counts down, so the list runs from page 624 to page 1.
        for (int i = 624 ; i >= 1 ; i--){
            String n = String.valueOf(i) ;
            int placevalue = n.length() ;
            // Pads the number to four digits: page 7 becomes "0007.jpg" and page 45 becomes
            // "0045.jpg".
            if (placevalue == 1 ){
                Images_url.add(getString(R.string.quraan_url)+"000"+i+".jpg") ;
            }
            if (placevalue == 2 ){
                Images_url.add(getString(R.string.quraan_url)+"00"+i+".jpg") ;
            }
            if (placevalue == 3 ){
                Images_url.add(getString(R.string.quraan_url)+"0"+i+".jpg") ;
            }

        }
        // Runs only after the list is complete, because the adapter's count and the start index
        // depend on all 624 entries.
        InitViewPager() ;
    }

    private void InitShared() {
        preferences = getApplicationContext().getSharedPreferences("MyPref" ,Context.MODE_PRIVATE) ;
        editor = preferences.edit() ;
        Saf7aNumber = preferences.getInt("sworanumber" , 0) ;
    }



    class PgagerAdapter extends PagerAdapter {

        List<String> Images_url;

        public PgagerAdapter(List<String> images_url) {
            Images_url = images_url;
        }



        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View mview = LayoutInflater.from(QuranActivity.this).inflate(R.layout.viewpaer_item , container , false) ;
            String url = Images_url.get(position) ;
            // This field ends up holding the most recently created page's image, which may be a
            // neighbour of the visible page.
            imageView = mview.findViewById(R.id.SworaImage) ;
            Picasso.get().load(url).fit().centerCrop().into(imageView);
            container.addView(mview);
            // Check if there is no internet
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context. CONNECTIVITY_SERVICE );
            NetworkInfo wifi = cm.getNetworkInfo( ConnectivityManager.TYPE_WIFI );
            NetworkInfo wan = cm.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
            // Shows the banner unless Wi-Fi or mobile data is connected; the check repeats each
            // time a page is created.
            if ((wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED )|| (wan != null && wan.getState() == NetworkInfo.State.CONNECTED )) {
                nointernet.setVisibility(View.GONE);
            } else {
                nointernet.setVisibility(View.VISIBLE);
            }
            // The page view itself is returned as the key, which lets isViewFromObject compare by
            // equality and destroyItem remove it directly.
            return mview;
        }

        @Override
        public int getCount() {
            return Images_url.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
