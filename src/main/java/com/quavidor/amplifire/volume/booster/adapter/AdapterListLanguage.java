/*
 * Supplies list rows for the language picker, one per entry of the given list, each showing that
 * language's name.
 */
package com.quavidor.amplifire.volume.booster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.constant.MyLanguage;

import java.util.ArrayList;

public class AdapterListLanguage extends BaseAdapter {

    private ArrayList<MyLanguage> arrLanguage;
    private Context context;

    public AdapterListLanguage(ArrayList<MyLanguage> arrLanguage, Context context) {
        // The list is kept by reference, so changes to it show up once the adapter is told to
        // refresh.
        this.arrLanguage = arrLanguage;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrLanguage.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call, ignoring the recycled view passed in, so each call
        // costs one layout inflation.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        view = layoutInflater.inflate(R.layout.item_language, parent, false);
        TextView textView  = view.findViewById(R.id.txv_name_language);
        textView.setText(arrLanguage.get(position).getStrName());
        return view;
    }
}
