/*
 * Shows a list of linked entries in a ListView and opens the one that is tapped. newInstance packs
 * a position and three parallel string lists (titles, image urls and urls) into the arguments
 * bundle, and onCreate reads them back into fields. onCreateView hands the lists to FehrestAdapter
 * and routes taps: when connected, urls containing the configured site url open in
 * DashboardActivity and all others open in an external viewer.
 */
package fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import net.bitachoob.com.R;
import net.lanvifen.lanvifen.Configuration;
import net.lanvifen.lanvifen.DashboardActivity;
import net.lanvifen.lanvifen.FehrestAdapter;
import net.lanvifen.lanvifen.Utility;

public class MainFragment extends Fragment {
    private int mPosition;

    ArrayList<String> mTitle;
    ArrayList<String> mImageUrl;
    ArrayList<String> mUrl;


    /**
     * The three lists are read by index, so entry i of each list must describe the same item.
     */
    public static MainFragment newInstance(int position,ArrayList<String> title,ArrayList<String> imageUrl , ArrayList<String> url) {

        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putStringArrayList("title", title);
        args.putStringArrayList("image_url", imageUrl);
        args.putStringArrayList("url", url);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through newInstance, because otherwise getArguments()
        // returns null here.
        mPosition = getArguments().getInt("position", 0);
        mTitle=getArguments().getStringArrayList("title");
        mImageUrl=getArguments().getStringArrayList("image_url");
        mUrl=getArguments().getStringArrayList("url");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_eight, container, false);
        ListView listView = rootView.findViewById(R.id.listView);
        listView.setAdapter(new FehrestAdapter(getContext(),mTitle, mImageUrl,mUrl));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
            {
                if(Utility.getConnectivityStatus(getContext(),true)) {
                    String siteUrl =
                            Configuration.getInstance().getString(getContext(),
                                    Configuration.SharedPrefsTypes.SITE_URL);

                    // The tapped row's position is used directly as an index into mUrl. The test
                    // runs the opposite way to the drawer adapter's: -1 means the site url is
                    // missing, so the link opens externally, while any match, at any offset, stays
                    // in the app.
                    if(mUrl.get(position).indexOf(siteUrl) == -1) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl.get(position)));
                        startActivity(intent);
                    }
                    else{
                        startActivity(new Intent(getContext(), DashboardActivity.class).putExtra("url",mUrl.get(position)));
                    }
                }

            }
        });
        return rootView;


    }


}
