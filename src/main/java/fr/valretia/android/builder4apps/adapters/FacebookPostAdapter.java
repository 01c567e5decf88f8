package fr.valretia.android.builder4apps.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.valretia.android.builder4apps.objects.facebookpost.FacebookPost;

import java.util.List;

// Placeholder until the Facebook issue is done.
public class FacebookPostAdapter extends BaseAdapter {
    private final List<FacebookPost> list;

    public FacebookPostAdapter(Activity activity, List<FacebookPost> list) {
        this.list = list;
    }

    @Override
    public int getCount() { return list.size(); }

    @Override
    public Object getItem(int position) { return list.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) { return new View(parent.getContext()); }
}
