/*
 * Shows a list of ServiceInfo entries as single "name :   value" text rows with the logo hidden,
 * reusing a recycled row view when the list supplies one.
 */
package com.lorrazo.weexun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.ServiceInfo;

import java.util.List;

public final class ServiceAdapter extends BaseAdapter {

    Context context;
    List items;
    LayoutInflater inflater;

    public ServiceAdapter(Context context1, List list)
    {
        context = context1;
        // The caller's list is kept by reference, not copied, so getCount and getView read that
        // same list.
        items = list;
        inflater = LayoutInflater.from(context);
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final long getItemId(int i)
    {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // A recycled row is fully rebound below, so reuse leaves no stale text or logo.
        if (view == null)
            view = inflater.inflate(R.layout.service_list_item, null);
        ServiceInfo serviceinfo = (ServiceInfo)items.get(i);
        ((TextView)view.findViewById(R.id.name_tv)).setText((new StringBuilder(String.valueOf(serviceinfo.getName()))).append(" :   ").append(serviceinfo.getValue()).toString());
        ((ImageView)view.findViewById(R.id.logo_iv)).setVisibility(View.GONE);
        return view;
    }
}
