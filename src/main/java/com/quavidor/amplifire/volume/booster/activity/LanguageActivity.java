/*
 * Lists the app's languages and applies the chosen one to the app's resources. A tap passes the
 * row's language code to setLocale. setLocale updates the resource configuration, opens
 * SettingActivity and finishes this screen.
 */
package com.quavidor.amplifire.volume.booster.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.adapter.AdapterListLanguage;
import com.quavidor.amplifire.volume.booster.constant.MyLanguage;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageActivity extends Activity {
    private ListView lvLanguage;
    private ArrayList<MyLanguage> arrLanguage;
    private AdapterListLanguage mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >=21){
            Window window = getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.color_nagava));
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_language);
        // initData must run first, because initView hands mAdapter to the list and the field is
        // null until initData sets it.
        initData();
        initView();
    }

    public void initData(){
        arrLanguage = new ArrayList<>();
        // Each entry pairs a display name with a language code. setLocale receives the code, so
        // tapping the second row passes "vi".
        arrLanguage.add(new MyLanguage("English", "en"));
        arrLanguage.add(new MyLanguage("Tiếng Việt", "vi"));

        mAdapter = new AdapterListLanguage(arrLanguage, this);

    }

    public void initView(){
        lvLanguage = findViewById(R.id.language_list);
        lvLanguage.setAdapter(mAdapter);
        lvLanguage.setOnItemClickListener(new LanguageItemClickListener());
    }

    Locale myLocale;
    public void setLocale(String lang) {
        // Builds a Locale from the bare language code, writes it into the current Configuration,
        // and applies it with updateConfiguration. Views already inflated keep their text. Screens
        // opened afterwards, such as the SettingActivity started here, load resources in the new
        // language.
        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        Intent refresh = new Intent(this, SettingActivity.class);
        startActivity(refresh);
        finish();
    }

    class LanguageItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes arrLanguage directly, since the adapter was built from that
            // same list in the same order.
            setLocale(arrLanguage.get(position).getStrCode());
        }
    }
}
