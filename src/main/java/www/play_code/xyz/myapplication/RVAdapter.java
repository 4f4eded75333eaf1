/*
 * Binds the shared static PlayCodeConstants.promotionsList to card views in a RecyclerView,
 * reading that list directly both for the item count and for each position. Changes to the list
 * must therefore be followed by the adapter's notify calls for the views to match. Each card gets
 * its labels, a colour bar for its redeemed state, an icon loaded through Glide, and click
 * handlers that open the store or promotion page with an ACTION_VIEW intent. Binding the last card
 * asks MainActivity to load more promotions, giving an endless scroll.
 */
package www.play_code.xyz.myapplication;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

import www.play_code.xyz.myapplication.R;
import www.play_code.xyz.myapplication.activities.MainActivity;
import www.play_code.xyz.myapplication.glide.GlideApp;

public class RVAdapter extends RecyclerView.Adapter<RVAdapter.PromotionViewHolder> {


    private Context context;
    private Set<String> mutedPromotions;

    public RVAdapter(Context context) {
        this.context = context;
        this.mutedPromotions = PlayCodeUtils.getMutedPackages(context);
    }

    /**
     * ViewHolder class
     */
    public static class PromotionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per inflated card so onBindViewHolder can reuse them without
         * calling findViewById again.
         */
        CardView     cv;
        ImageView    icon;
        TextView     appName;
        TextView     platform;

        Button       marketLink;
        Button       playcodeLink;
        ProgressBar availabilityBar;

        PromotionViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            icon = itemView.findViewById(R.id.app_icon);
            appName = itemView.findViewById(R.id.app_name);
            platform = itemView.findViewById(R.id.platform);

            marketLink = itemView.findViewById(R.id.market_link);
            playcodeLink = itemView.findViewById(R.id.playcode_link);

            availabilityBar = itemView.findViewById(R.id.availabilityBar);

        }
    }

    /**
     * Runs for each position as it is shown or recycled. Every label, colour and listener is set
     * again because a holder may still carry a previous promotion's state.
     */
    @Override
    public void onBindViewHolder(PromotionViewHolder holder, int position) {

        final Promotion singlePromo = PlayCodeConstants.promotionsList.get(position);
        // The check ignores case, so "iTunes" or "ITUNES" show the App Store label, and any other
        // platform, null included, shows the Play Store label.
        if("itunes".equalsIgnoreCase(singlePromo.getPlatform())){
            holder.marketLink.setText(R.string.appstore);
        }else{
            holder.marketLink.setText(R.string.playstore);
        }

        holder.appName.setText(singlePromo.getAppName());

        // Yields the platform label string, a space, then the raw value, for example "android".
        holder.platform.setText(context.getString(R.string.platform) + context.getString(R.string.space_character) + singlePromo.getPlatform());

        holder.marketLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(singlePromo.getMarketURL()));
                context.startActivity(intent);
            }
        });

        holder.playcodeLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(singlePromo.getPlayCodeURL()));
                context.startActivity(intent);
            }
        });

        // "1" means redeemed and shows red; anything else, null included, shows teal.
        if ("1".equals(singlePromo.getRedeemed())) {
            holder.availabilityBar.setBackgroundResource(R.color.playCodeRed);

        } else {
            holder.availabilityBar.setBackgroundResource(R.color.playCodeTeal);

        }

        // Tapping anywhere on the card opens the same promotion page as the PlayCode button.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(singlePromo.getPlayCodeURL()));
                context.startActivity(intent);
            }
        });


        String iconURL = singlePromo.getIconURL();
        if (PlayCodeUtils.isStringNotEmpty(iconURL)) {

            if (iconURL.startsWith("//")) {
                iconURL = "https:" + iconURL;
            }
            GlideApp.with(context)
                    .load(iconURL)
                    .placeholder(R.drawable.no_icon)
                    .into(holder.icon);
        }

        //LOAD MORE
        if(PlayCodeConstants.promotionsList.size() != 1 && (position+1) == PlayCodeConstants.promotionsList.size()){
            // With 20 items, binding position 19 triggers the request, while a list of one item
            // never does. Scrolling back to the last card binds it again and calls this again.
            MainActivity.instance.delegateLoadMorePromotions();
        }

    }

    @Override
    public int getItemCount() {
        // Read live from the shared list, so the count matches whatever the list holds when the
        // RecyclerView asks.
        return PlayCodeConstants.promotionsList.size();
    }

    @Override
    public RVAdapter.PromotionViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because the RecyclerView attaches the card itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_card_view, viewGroup, false);
        return new PromotionViewHolder(view);
    }



}
