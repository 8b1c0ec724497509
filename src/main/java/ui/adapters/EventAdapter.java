/*
 * Supplies the rows of an adapter-backed list from a list of EventCustomModel items. The
 * constructor gives each event a drawable picked at random from ten bundled images, kept by
 * position for getView. getView inflates a row once, caches its child views in a ViewHolder on the
 * row's tag, and on each call sets the number, name, play button and picture. Sponsor-ad events
 * hide the play button. A picture loads through Glide only for http URLs, with the event's random
 * drawable used as placeholder and as failure fallback, and used directly for any other URL.
 */
package ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.tordabex.ptvsports.worldcup2019.R;
import com.tordabex.ptvsports.worldcup2019.model.EventCustomModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EventAdapter extends BaseAdapter {

    public Context context;
    /**
     * The caller's list object itself, not a copy, read by getCount, getItem and getView.
     */
    public ArrayList<EventCustomModel> events;

    /**
     * Holds the events present at construction; later changes to events do not reach it.
     */
    public ArrayList<EventCustomModel> eventsCopy;

    public int[] imageResIds = {R.drawable.image1,
            R.drawable.image2,
            R.drawable.image3,
            R.drawable.image4,
            R.drawable.image5,
            R.drawable.image6,
            R.drawable.image7,
            R.drawable.image8,
            R.drawable.image9,
            R.drawable.image10};

    /**
     * One drawable id per event, filled in the constructor; entry n serves position n, so getView
     * needs positions below the event count seen at construction.
     */
    public List<Integer> randomImages = new ArrayList<>();

    public EventAdapter(ArrayList<EventCustomModel> events, Context context) {
        this.events = events;
        this.context = context;


        for (int i = 0; i < events.size(); i++){

            // nextInt(10) returns 0 to 9, matching the ten entries; for example 0 picks image1.
            // Each pick is independent, so repeats are possible.
            int randomIndex = new Random().nextInt(imageResIds.length);
            randomImages.add(imageResIds[randomIndex]);
        }

        eventsCopy = new ArrayList<EventCustomModel>();
        eventsCopy.addAll(this.events);
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    //for listview items
    public static class ViewHolder {

        public TextView channelName, channelNumber;
        public ImageView matchBg, playButton;
        public LinearLayout liveStatusLayout;
    }

    /**
     * A recycled row keeps the previous event's values, so number, name, play button visibility
     * and image are all reset on every call.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // get the layout Inflater to inflate the XML file
        if(convertView == null){
            viewHolder = new ViewHolder();
            // Passing the parent with attachToRoot false applies its layout params while leaving
            // attachment to the list, whose addView would throw.
            LayoutInflater layoutInflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // layout inflate
            convertView = layoutInflater.inflate(R.layout.row_event_item, parent, false);

            viewHolder.channelName = convertView.findViewById(R.id.channel_name);
            viewHolder.channelNumber = convertView.findViewById(R.id.textView_channel_numbering);
            viewHolder.matchBg = convertView.findViewById(R.id.imageView_match_bg);
            viewHolder.liveStatusLayout = convertView.findViewById(R.id.layout_status_live_match);
            viewHolder.playButton = convertView.findViewById(R.id.imageView_play);
            // Keeping the holder on the row lets a recycled row skip the findViewById lookups.
            convertView.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Addition happens before concatenation, so position 2 shows "3.", not "21.".
        viewHolder.channelNumber.setText(position + 1 +".");
        viewHolder.channelName.setText(events.get(position).getEventName());

        // Both branches set visibility so a recycled row from a sponsor ad does not leave the
        // button hidden for a normal event.
        if (events.get(position).getIsSponsorAd()){
            viewHolder.playButton.setVisibility(View.GONE);
        } else {
            viewHolder.playButton.setVisibility(View.VISIBLE);
        }

        // Null, empty or non-http URLs go to the else branch; https passes the prefix check.
        if (events.get(position).getEventPicUrl() != null &&
                !events.get(position).getEventPicUrl().isEmpty() &&
                events.get(position).getEventPicUrl().startsWith("http")) {
            RequestBuilder<Drawable> request = Glide.with(context).load(events.get(position).getEventPicUrl()).placeholder(randomImages.get(position).intValue());
            // viewHolder is assigned twice above, so the anonymous listener captures this final
            // copy; position is final for the same reason.
            final ViewHolder finalHolder = viewHolder;
            request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide place the loaded drawable in the ImageView.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // fall back to the random placeholder image when loading fails
                    finalHolder.matchBg.setImageResource(randomImages.get(position));
                    // Returning false leaves Glide's own failure handling to run after the
                    // fallback is set.
                    return false;
                }
            });
            request.into(viewHolder.matchBg);
        } else {
            // The pending request is cleared and the image set on every bind, so a recycled row
            // never keeps the previous event's image.
            Glide.with(context).clear(viewHolder.matchBg);
            viewHolder.matchBg.setImageResource(randomImages.get(position));
        }

        return convertView;
    }
}
