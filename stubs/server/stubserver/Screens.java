// Part of the stand-ins of stubs/: drives the app under Robolectric as a user would (start, open a
// tab, start a screen) and reads what a screen shows, for the runs of README and the tests.
package stubserver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import fr.valretia.android.builder4apps.activities.base.BaseMenuActivity;
import fr.valretia.android.builder4apps.activities.base.SplashScreenActivity;
import fr.valretia.android.builder4apps.databases.DatabaseOctopusWP;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.utils.Utils;

import static org.robolectric.Shadows.shadowOf;

public class Screens {

    /** How long a screen may take to get its answers, in ms. */
    public static final long TIMEOUT = 45000;

    /**
     * Runs SplashScreenActivity (with those extras, or none) until it finishes; returns the
     * intent of the screen it opened, or null when it opened none within the time.
     */
    public static Intent startApp(Intent extras) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SplashScreenActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup();
        StubNetwork.waitFor(TIMEOUT, () -> splash.get().isFinishing());
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    /** The stored tab of that name, as the app's start kept it. */
    public static InitTabs tab(Context context, String name) {
        for (InitTabs tab : DatabaseOctopusWP.getInstance(context).getAllTabs()) {
            if (tab.getTab_name().equals(name)) {
                return tab;
            }
        }
        throw new IllegalArgumentException("no tab " + name);
    }

    /** The intent the menu opens for the tab of that name. */
    public static Intent tabIntent(Context context, String name) {
        InitTabs tab = tab(context, name);
        return BaseMenuActivity.getTabIntent(context, tab, Utils.Type.valueOf(tab.getTab_type()));
    }

    /** Starts the screen of that intent and lets it load until the condition on it holds. */
    public static <T extends Activity> T show(Intent intent, Condition<T> loaded) {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) classOf(intent);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        T activity = controller.get();
        StubNetwork.waitFor(TIMEOUT, () -> loaded.holds(activity));
        return activity;
    }

    /** Starts the screen of that intent and lets it load until the network is quiet. */
    public static <T extends Activity> T show(Intent intent) {
        return show(intent, activity -> {
            StubNetwork.quiet(1000);
            return true;
        });
    }

    public interface Condition<T> {
        boolean holds(T activity) throws Exception;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The texts the screen shows, one per line, rows of lists included. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static String texts(View root) {
        List<String> lines = new ArrayList<String>();
        collect(root, lines, "");
        return String.join("\n", lines);
    }

    private static void collect(View view, List<String> lines, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(indent + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            lines.add(indent + "[image]");
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                lines.add(indent + "- row " + (i + 1) + ":");
                View row = list.getAdapter().getView(i, null, list);
                collect(row, lines, indent + "    ");
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines, indent);
            }
        }
    }

    /** The number of rows the first list or grid of the screen (not the drawer) holds, -1 without one. */
    public static int rows(View root) {
        if (root.getId() == fr.valretia.android.builder4apps.R.id.left_drawer_child) {
            return -1;
        }
        if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
            return ((AdapterView<?>) root).getAdapter().getCount();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                int rows = rows(((ViewGroup) root).getChildAt(i));
                if (rows >= 0) {
                    return rows;
                }
            }
        }
        return -1;
    }
}
