/*
 * Lists the social networks set in the tab and opens the chosen one. onViewCreated fills
 * socialNetworkList through addSocialNetwork in a fixed order, facebook first and vimeo last,
 * keeping only networks that have a page id. The ListView shows each row as the network's
 * localized name and its page id, both in the text colour from the preferences. A tap finds the
 * row by position in that same list, asks BaseMenuActivity.getTabIntent for the intent of the
 * matching Utils.Type, and starts it.
 */
package fr.valretia.android.builder4apps.fragments.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.base.BaseMenuActivity;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.ObjectSocialNetwork;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The share tab: one row for each social network the tab fills. A tap opens that network's
 * screen as the menu would, but as a child of this one: without "initTabs" it has no menu and
 * back returns here.
 */
public class SocialNetworkFragment extends BaseFragment {

    /**
     * Kept from onViewCreated for openSocialNetwork, which builds the intent from it.
     */
    private InitTabs initTabs;

    /**
     * Rows in the order addSocialNetwork was called; the ListView's positions index straight into
     * this list.
     */
    private List<ObjectSocialNetwork> socialNetworkList;

    public static SocialNetworkFragment newInstance(InitTabs initTabs) {
        SocialNetworkFragment fragment = new SocialNetworkFragment();
        Bundle args = new Bundle();
        args.putSerializable("initTabs", initTabs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_social_network, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.trackerGoogleAnalytics(getActivity(), "Social Network");
        super.initBackground();

        initTabs = (InitTabs) getArguments().getSerializable("initTabs");

        // Each type is a Utils.Type without "social_"
        socialNetworkList = new ArrayList<ObjectSocialNetwork>();
        addSocialNetwork("facebook", initTabs.getSocial_facebook());
        addSocialNetwork("twitter", initTabs.getSocial_twitter());
        addSocialNetwork("instagram", initTabs.getSocial_instagram());
        addSocialNetwork("picasa", initTabs.getSocial_picasa());
        addSocialNetwork("pinterest", initTabs.getSocial_pinterest());
        addSocialNetwork("youtube", initTabs.getSocial_youtube());
        addSocialNetwork("dailymotion", initTabs.getSocial_dailymotion());
        addSocialNetwork("vimeo", initTabs.getSocial_vimeo());

        ListView listview = (ListView) view.findViewById(R.id.frag_social_network_listview);
        // The adapter shows socialNetworkList itself, so position p is socialNetworkList.get(p).
        listview.setAdapter(new ArrayAdapter<ObjectSocialNetwork>(getActivity(), R.layout.frag_social_network_adapter, socialNetworkList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the ListView offers one, else inflates a new one.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.frag_social_network_adapter, parent, false);
                }
                ObjectSocialNetwork socialNetwork = getItem(position);
                TextView name = (TextView) convertView.findViewById(R.id.frag_social_network_adapter_name);
                TextView page = (TextView) convertView.findViewById(R.id.frag_social_network_adapter_page);
                // The name is the string resource called "share_" plus the type, for example
                // share_twitter for "twitter", looked up by name at run time.
                name.setText(getResources().getIdentifier("share_" + socialNetwork.getSocial_type(), "string", getActivity().getPackageName()));
                page.setText(socialNetwork.getSocial_page_id());
                // Both texts take the preferences' text colour; the page copies the name's colour.
                name.setTextColor(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getTextcolor()));
                page.setTextColor(name.getCurrentTextColor());
                return convertView;
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openSocialNetwork(socialNetworkList.get(position));
            }
        });
    }

    // A network the tab leaves empty gets no row.
    private void addSocialNetwork(String social_type, String social_page_id) {
        if (social_page_id != null && social_page_id.length() > 0) {
            socialNetworkList.add(new ObjectSocialNetwork(social_type, social_page_id));
        }
    }

    // The menu's intent for that network, less "initTabs" and the flags that would clear this
    // screen away.
    private void openSocialNetwork(ObjectSocialNetwork socialNetwork) {
        // The type maps to its enum constant by name, for example "youtube" to
        // Utils.Type.social_youtube.
        Intent intent = BaseMenuActivity.getTabIntent(getActivity(), initTabs, Utils.Type.valueOf("social_" + socialNetwork.getSocial_type()));
        // When getTabIntent gives null, the tap does nothing.
        if (intent != null) {
            intent.removeExtra("initTabs");
            intent.setFlags(0);
            startActivity(intent);
        }
    }
}
