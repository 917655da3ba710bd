/*
 * Shows a four-page intro in a full-screen ViewPager with a dot indicator, then moves on to
 * MainActivity. MyIntro inflates one image page per position. PageChangeListener relabels the skip
 * button on the last page. SkipClickListener stores the INTRO flag as false, then starts
 * MainActivity and finishes. The guide closes the same way whether the user skips early or
 * confirms on the last page.
 */
package com.quavidor.amplifire.volume.booster.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.utils.SharedPreferencesUtil;
import com.rd.PageIndicatorView;

public class GuideActivity extends AppCompatActivity {
    private ViewPager viewPagerIntro;
    private MyIntro adapter;
    private TextView txvSkip;
    private boolean isLoaded;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setNavigationBarColor exists only from API 21, so older devices keep their default
        // navigation bar.
        if(Build.VERSION.SDK_INT >=21){
            Window window = getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.color_nagava));
        }
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        viewPagerIntro = findViewById(R.id.vpg_intro);
        txvSkip = findViewById(R.id.btn_skip);
        adapter = new MyIntro(this);
        viewPagerIntro.setAdapter(adapter);
        viewPagerIntro.setOnPageChangeListener(new PageChangeListener());

        // The indicator is bound to the pager, so its dots follow page changes. Its radius comes
        // from a dimension resource.
        PageIndicatorView pageIndicator = findViewById(R.id.pageIndicatorView);
        pageIndicator.setViewPager(viewPagerIntro);
        pageIndicator.setRadius(getResources().getDimensionPixelSize(R.dimen._2sdp));
        isLoaded = false;

        txvSkip.setOnClickListener(new SkipClickListener());
    }

    public class MyIntro extends PagerAdapter {
        private Context context;

        public MyIntro(Context context) {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup layout;
            LayoutInflater inflater = LayoutInflater.from(context);
            layout = (ViewGroup) inflater.inflate(R.layout.vpg_item_intro, container, false);
            ImageView imvItem = layout.findViewById(R.id.imv_intro);

            switch (position){
                case 0:
                    imvItem.setImageResource(R.drawable.intro1);
                    break;
                case 1:
                    imvItem.setImageResource(R.drawable.intro2);
                    break;
                case 2:
                    imvItem.setImageResource(R.drawable.intro3);
                    break;
                case 3:
                    imvItem.setImageResource(R.drawable.intro4);
                    break;
                default:
                    break;
            }

            container.addView(layout);

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the layout that instantiateItem returned, so removing it undoes that
            // addView.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Fixed at four pages to match the four image cases. onPageSelected also assumes this
            // count, treating position 3 as the last page.
            return 4;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as the key.
            return view == object;
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The last page turns the skip button into a confirmation
            if(position==4-1)
                txvSkip.setText("OK");
            else
                txvSkip.setText("Skip");
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    class SkipClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // One listener serves both Skip and OK, since only the label changes. Either way the
            // INTRO flag is stored as false before leaving.
            SharedPreferencesUtil.setTagEnable(GuideActivity.this, "INTRO", false);
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
            finish();
        }
    }
}
