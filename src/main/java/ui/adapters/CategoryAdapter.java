/*
 * Supplies the rows of an adapter-backed list from a list of CategoryList items. The constructor
 * gives each item a drawable picked at random from ten bundled images, stored by position. getView
 * inflates a row once, caches its child views in a ViewHolder on the row's tag, and rebinds the
 * number, name, live badge and picture on every call. Glide loads a remote picture when the item
 * has an http URL, with the item's random drawable as placeholder and as failure fallback;
 * otherwise the random drawable is shown directly.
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
import com.tordabex.ptvsports.worldcup2019.model.CategoryList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CategoryAdapter extends BaseAdapter {

    /**
     * The caller's list object itself, not a copy, read by getCount, getItem and getView.
     */
    public ArrayList<CategoryList> categories;
    public Context context;

    /**
     * Holds the items present at construction; adding to or removing from categories later leaves
     * it unchanged.
     */
    public ArrayList<CategoryList> categoryCopy;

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
     * One drawable id per item, filled in the constructor; entry n serves position n, so getView
     * needs positions below the item count seen at construction.
     */
    public List<Integer> randomImages = new ArrayList<>();

    public CategoryAdapter(ArrayList<CategoryList> categoryLists, Context context) {

        this.categories = categoryLists;
        this.context = context;

        for (int i = 0; i < categoryLists.size(); i++){

            // nextInt(10) yields 0 to 9, so the index is always in range; for example 3 picks
            // image4. Picks are independent, so items can share an image.
            int randomIndex = new Random().nextInt(imageResIds.length);
            randomImages.add(imageResIds[randomIndex]);

        }

        categoryCopy = new ArrayList<CategoryList>();
        categoryCopy.addAll(categories);
    }



    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int i) {
        return categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    //ViewHolder class
    public static class ViewHolder {

        public TextView channelName, channelNumber;
        public ImageView matchBg;
        public LinearLayout liveStatusLayout;
    }





    /**
     * A reused row still shows the previous item's values, so text, badge visibility and image are
     * all set again on every call.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;

        // get the layout Inflater to inflate the XML file
        if(view == null){
            holder = new ViewHolder();
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params but leaves attaching to the list, whose addView would throw.
            LayoutInflater layoutInflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // layout inflate
            view = layoutInflater.inflate(R.layout.row_category_item, parent, false);

            holder.channelName = view.findViewById(R.id.channel_name);
            holder.channelNumber = view.findViewById(R.id.textView_channel_numbering);
            holder.matchBg = view.findViewById(R.id.imageView_match_bg);
            holder.liveStatusLayout = view.findViewById(R.id.layout_status_live_match);
            // Storing the holder on the row lets a recycled row skip the findViewById lookups.
            view.setTag(holder);

        }else {
            holder = (ViewHolder) view.getTag();
        }

        // Integer addition runs before string concatenation, so position 0 shows "1." and position
        // 4 shows "5.", not "41.".
        holder.channelNumber.setText(position + 1 +".");
        holder.channelName.setText(categories.get(position).getCategoryName());

        if (categories.get(position).getIsLive()){
            holder.liveStatusLayout.setVisibility(View.VISIBLE);
        } else {
            holder.liveStatusLayout.setVisibility(View.GONE);
        }

        // Null, empty and non-http URLs take the else branch; the prefix check also accepts https.
        if (categories.get(position).getCategoryPicUrl() != null &&
                !categories.get(position).getCategoryPicUrl().isEmpty() &&
                categories.get(position).getCategoryPicUrl().startsWith("http")) {
            RequestBuilder<Drawable> request = Glide.with(context).load(categories.get(position).getCategoryPicUrl()).placeholder(randomImages.get(position).intValue());
            // holder is assigned twice above, so the anonymous listener captures this final copy;
            // position is a final parameter for the same reason.
            final ViewHolder finalHolder = holder;
            request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide put the loaded drawable into the ImageView
                    // itself.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // fall back to the random placeholder image when loading fails
                    finalHolder.matchBg.setImageResource(randomImages.get(position));
                    return false;
                }
            });
            request.into(holder.matchBg);
        } else {
            // The pending request is cleared and the image set on every bind, so a recycled row
            // never shows the previous item's image.
            Glide.with(context).clear(holder.matchBg);
            holder.matchBg.setImageResource(randomImages.get(position));
        }

        return view;

    }
}
