/*
 * Runs the app once under Robolectric against the local stub server and prints the first screen.
 * The stub server binds port 0, so the OS picks a free port, which is then set as the HTTP proxy.
 * The launcher class is looked up from the package manager instead of being named in code. print
 * walks the view tree depth first, one line per view.
 */
package com.cyvavex.alexreader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * The start example, not a test: starts the stub server, launches the manifest's launcher
 * activity and prints what its screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        int port = StubServer.start(0).getAddress().getPort();
        // These properties cover plain http URLs opened through HttpURLConnection; https would use
        // https.proxyHost.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.cyvavex.alexreader");
        // Takes the first activity that matches MAIN plus LAUNCHER in this package; get(0) throws
        // if none match.
        String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        System.out.println("stub server on 127.0.0.1:" + port + ", launcher " + name);
        // setup runs create, start and resume; if the activity finishes itself during onCreate,
        // its content view may be empty.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        print(activity.findViewById(android.R.id.content), "");
    }

    /**
     * Each line is the indent, the class's simple name, #id when the view has one, and for
     * TextView subclasses such as EditText and Button the text plus the hint if set. Children get
     * two more spaces, e.g. a form's EditText line is printed under its parent's line.
     */
    static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            line += " \"" + text.getText() + "\"" + (text.getHint() != null ? " hint \"" + text.getHint() + "\"" : "");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
