/*
 * Shows the scratch game's intro tab: a text and a button, coloured from the saved preferences,
 * over the base background. The button starts ScratchDetailsActivity and hands it the same
 * InitTabs under "initTabs".
 */
package fr.valretia.android.builder4apps.fragments.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.tabs.ScratchDetailsActivity;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;

/**
 * The scratch tab: the game's text and its button, which opens the card (ScratchDetailsActivity)
 * with the tab.
 */
public class ScratchFragment extends BaseFragment {

    /**
     * The tab settings go into the arguments Bundle, read back in onViewCreated under the same
     * key.
     */
    public static ScratchFragment newInstance(InitTabs initTabs) {
        ScratchFragment fragment = new ScratchFragment();
        Bundle args = new Bundle();
        args.putSerializable("initTabs", initTabs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_scratch, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.trackerGoogleAnalytics(getActivity(), "Scratch");
        super.initBackground();

        // Final so the click listener below can pass it on.
        final InitTabs initTabs = (InitTabs) getArguments().getSerializable("initTabs");
        Preferences preferences = Preferences.getInstance(getActivity());

        TextView text = (TextView) view.findViewById(R.id.frag_scratch_tv);
        // The text colour, the button background and the button text each come from a colour in
        // the preferences.
        text.setTextColor(Utils.colorFromHexa(preferences.getTextcolor()));

        Button button = (Button) view.findViewById(R.id.frag_scratch_button);
        button.setBackgroundColor(Utils.colorFromHexa(preferences.getHbgcolor()));
        button.setTextColor(Utils.colorFromHexa(preferences.getHtcolor()));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScratchDetailsActivity.class);
                // The whole tab is passed, not only its image, so the card screen has all its
                // settings.
                intent.putExtra("initTabs", initTabs);
                startActivity(intent);
            }
        });
    }
}
