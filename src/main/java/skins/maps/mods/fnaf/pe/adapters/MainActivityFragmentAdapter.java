/*
 * Builds one mixed list of skins, a paid header, a cross-promo card and ad slots, and maps adapter
 * positions back to itemsList indexes. getItemViewType, onBindViewHolder, checkRealPosition and
 * checkItemsCount all rely on one fixed layout. Position 0 is the 50-coin header, position 2 the
 * cross-promo card, position 5 a 300x250 ad, and other multiples of 5 plus the last position are
 * native ads; everything else is a skin. Skin unlocks go through CreateLinkUtils' created-link
 * list and the coin balance through SharedPreferencesFile. Buying rebinds the whole list so the
 * card can switch to a download button.
 */
package skins.maps.mods.fnaf.pe.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import skins.maps.mods.fnaf.pe.R;
import skins.maps.mods.fnaf.pe.activities.LandingActivity;
import skins.maps.mods.fnaf.pe.activities.MainActivity;
import skins.maps.mods.fnaf.pe.activities.SkinPreviewActivity;
import skins.maps.mods.fnaf.pe.model.CrossPromoOfferModel;
import skins.maps.mods.fnaf.pe.model.SkinModel;
import skins.maps.mods.fnaf.pe.utils.Constants;
import skins.maps.mods.fnaf.pe.utils.CreateLinkUtils;
import skins.maps.mods.fnaf.pe.utils.Native;
import skins.maps.mods.fnaf.pe.utils.NoCoinsDialog;
import skins.maps.mods.fnaf.pe.utils.SharedPreferencesFile;
import skins.maps.mods.fnaf.pe.utils.VideoAdsUtils;

public class MainActivityFragmentAdapter extends RecyclerView.Adapter<MainActivityFragmentAdapter.ViewHolder> implements Constants {
    private Context context;
    private List<SkinModel> itemsList = new ArrayList<>();
    private boolean isFirstFragment;
    /**
     * Period of the ad slots: every position divisible by this value is an ad, and this value
     * minus 3 (position 2) is the cross-promo slot. Changing it moves all of these slots and
     * changes checkRealPosition's arithmetic along with them.
     */
    private static final int EVERY_POSITIONS_NATIVE_SHOWS = 5;

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder. Skin rows use
     * the superclass's default type 0, so these codes must stay nonzero and distinct.
     */
    private static final int ITEM_BUTTON_GET_ALL_SKINS = 8, ITEM_300_250 = 18, ITEM_NATIVE = 14, ITEM_CROSSPROMO = 20;

    /**
     * Counts preview openings made through this adapter instance; every second opening triggers a
     * video ad.
     */
    private int countDownloads;

    public MainActivityFragmentAdapter(Context context, boolean isFirstFragment, List<CrossPromoOfferModel> mAppLinksList) {
        this.context = context;
        this.isFirstFragment = isFirstFragment;
        this.mAppLinksList = mAppLinksList;
    }

    public interface OnClickListener {
        void onClick(SkinModel item);
    }

    /**
     * Cross-promo offers; when null or empty, the cross-promo card is hidden.
     */
    private List<CrossPromoOfferModel> mAppLinksList;


    /**
     * Appends rather than replaces, so calling it twice duplicates items. It does not notify the
     * RecyclerView, so the caller has to. A null argument is ignored.
     */
    public void setLists(List<SkinModel> itemsList) {
        if (itemsList != null) {
            this.itemsList.addAll(itemsList);
        }
    }


    /**
     * Any view type not listed here, including the default 0, inflates the skin row layout.
     */
    @Override
    public MainActivityFragmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == ITEM_BUTTON_GET_ALL_SKINS) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.button_get_all_skins, parent, false);
        } else if (viewType == ITEM_300_250) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_300_250_ads, parent, false);
        } else if(viewType == ITEM_NATIVE){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native, parent, false);
        } else if(viewType == ITEM_CROSSPROMO){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crosspromo, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.skin_item_list, parent, false);
        }
        return new ViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(MainActivityFragmentAdapter.ViewHolder holder, final int position) {
        View view = holder.view;
        // The header charges a fixed 50 coins per tap and opens LandingActivity; the price label
        // is hard-coded to match the check inside the listener.
        if (position == 0) {
            ((TextView) view.findViewById(R.id.price)).setText("50");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SharedPreferencesFile.getCoinsCount() >= 50) {
                        int newCoinsCount = SharedPreferencesFile.getCoinsCount() - 50;
                        SharedPreferencesFile.setCoinsCount(newCoinsCount);
                        MainActivity.coinsCount.setText(String.valueOf(SharedPreferencesFile.getCoinsCount()));
                        startActivity(v.getContext(), LandingActivity.class);
                    } else NoCoinsDialog.showDialog(view.getContext());
                }
            });
        } else if (position % EVERY_POSITIONS_NATIVE_SHOWS != 0 && position != checkItemsCount() - 1) {
            if (position == EVERY_POSITIONS_NATIVE_SHOWS - 3) {
                if(mAppLinksList!=null && mAppLinksList.size()>0) {
                    ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.native_main_image);
                    // The offer is picked afresh on each bind, so scrolling the card back into
                    // view can show a different offer. The click listener captures the same index
                    // as the image, so the link always matches what is shown.
                    final int randomIndex = new Random().nextInt(mAppLinksList.size());
                    Picasso.with(context)
                            .load(mAppLinksList.get(randomIndex)
                                    .getApplicationImagePath())
                            .into(imageView);
                    view.findViewById(R.id.native_outer_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAppLinksList.get(randomIndex).getApplicationUrl()));
                            context.startActivity(intent);
                        }
                    });
                    view.findViewById(R.id.native_outer_view).setVisibility(View.VISIBLE);
                }else{
                    view.findViewById(R.id.native_outer_view).setVisibility(View.GONE);
                }
            } else {
                final ImageView iconView = (ImageView) view.findViewById(R.id.icon_game_main);
                final LinearLayout buttonDownload = (LinearLayout) view.findViewById(R.id.download_button);
                final TextView textDownload = (TextView) view.findViewById(R.id.text_button);

                // A skin shows as unlocked only in the first fragment; in other fragments every
                // skin is drawn locked, even if its name is in the created-link list.
                if (CreateLinkUtils.getArrayCreatedLink().contains(itemsList.get(checkRealPosition(position)).getImgName()) && isFirstFragment) {
                    view.findViewById(R.id.layout_lock).setVisibility(View.GONE);
                    iconView.setAlpha(1f);
                    textDownload.setText(R.string.download);
                    buttonDownload.setBackground(view.getResources().getDrawable(R.drawable.layout_bg_radius));
                    view.findViewById(R.id.icon_coin_download).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.layout_lock).setVisibility(View.VISIBLE);
                    iconView.setAlpha(0.5f);
                    buttonDownload.setBackground(view.getResources().getDrawable(R.drawable.get_coins_bg));
                    textDownload.setText(context.getResources().getString(R.string.text_unlock) + " " + itemsList.get(checkRealPosition(position)).getPrice());
                    view.findViewById(R.id.icon_coin_download).setVisibility(View.VISIBLE);
                }

                TextView textView = (TextView) view.findViewById(R.id.item_text);
                String itemText = itemsList.get(checkRealPosition(position)).getItemText();
                if (!itemText.isEmpty()) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(itemText);
                } else {
                    textView.setVisibility(View.GONE);
                }

                buttonDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button's label decides the action: any label other than the download
                        // string starts a purchase, so the label set during binding acts as the
                        // item's state.
                        if (!textDownload.getText().toString().equals(v.getResources().getString(R.string.download))) {
                            buySkin(position, v);
                        } else {
                            Intent intent = new Intent(context, SkinPreviewActivity.class);
                            intent.putExtra("imageUrl", itemsList.get(checkRealPosition(position)).getIconPath());
                            intent.putExtra("linkUrl", itemsList.get(checkRealPosition(position)).getLinkUrl());
                            intent.putExtra("imageName", itemsList.get(checkRealPosition(position)).getImgName());
                            context.startActivity(intent);
                            countDownloads++;
                            // Example: the second, fourth and sixth preview openings show an ad;
                            // the first and third do not.
                            if (countDownloads % 2 == 0) {
                                VideoAdsUtils.show();
                            }
                        }
                    }
                });

                // optionsCustomProgress is not declared here; it comes through the Constants
                // interface this class implements.
                ImageLoader.getInstance().displayImage(itemsList.get(checkRealPosition(position)).getIconPath(), iconView, optionsCustomProgress);
            }
        } else if (position != EVERY_POSITIONS_NATIVE_SHOWS) {
            // Position 5 holds the 300x250 ad and is not bound here.
            JSONObject nat = Native.get();

            // The native ad is filled only when this position is in the list Native returns for
            // the period and the ad JSON is neither empty nor an empty object. Otherwise the card
            // is hidden and Native.refresh is called.
            if ((Native.positionsToShow(EVERY_POSITIONS_NATIVE_SHOWS).contains(position)) && !nat.toString().isEmpty() && Native.isInitialized() && !nat.toString().equals("{}")) {
                view.findViewById(R.id.native_outer_view).setVisibility(View.VISIBLE);
                TextView title = (TextView) view.findViewById(R.id.native_title);
                TextView text = (TextView) view.findViewById(R.id.native_text);
                ImageView image = (ImageView) view.findViewById(R.id.native_main_image);
                Button cta = (Button) view.findViewById(R.id.native_cta);

                Native.itVisible(Native.current());

                try {
                    // A missing title, description or image key throws JSONException, which is
                    // only logged. Fields after the missing key keep whatever the recycled view
                    // showed before.
                    title.setText(nat.get("title").toString());
                    text.setText(nat.get("description").toString());
                    Picasso.with(context)
                            .load(nat.get("image").toString())
                            .into(image);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cta.setOnClickListener((v)->{
                    Native.click();
                });
                image.setOnClickListener((v)->{
                    Native.click();
                });
            } else {
                view.findViewById(R.id.native_outer_view).setVisibility(View.GONE);
                Native.refresh();
            }
        }
    }

    // Maps an adapter position to an index in itemsList, skipping the header, cross-promo and ad slots.
    private int checkRealPosition(int position) {
        // Position 1 comes before the cross-promo slot, so only the header is subtracted: 1 maps
        // to 0. Later positions also subtract the cross-promo slot and one for each ad slot
        // passed: 3 maps to 1, 4 to 2, 6 to 6-1-2=3, and 11 to 11-2-2=7.
        if (position == 1) {
            return position - (position / EVERY_POSITIONS_NATIVE_SHOWS) - 1;
        }
        return position - (position / EVERY_POSITIONS_NATIVE_SHOWS) - 2;
    }

    /**
     * Same purchase flow as the header, but at the skin's own price. It does not open the preview;
     * in the first fragment the rebind switches the label to download, so the next tap opens it.
     */
    private void buySkin(int position, View v) {
        int realPosition = checkRealPosition(position);
        int cost = itemsList.get(realPosition).getPrice();

        if (SharedPreferencesFile.getCoinsCount() >= cost) {
            CreateLinkUtils.addArrayCreatedLink(itemsList.get(realPosition).getImgName());
            int newCoinsCount = SharedPreferencesFile.getCoinsCount() - cost;
            SharedPreferencesFile.setCoinsCount(newCoinsCount);
            MainActivity.coinsCount.setText(String.valueOf(SharedPreferencesFile.getCoinsCount()));
            notifyDataSetChanged();
            CreateLinkUtils.saveCreatedLink();
        } else NoCoinsDialog.showDialog(v.getContext());

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the context is not an Activity.
     */
    private static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        return itemsList != null ? checkItemsCount() : 0;
    }

    // Advances positions until every skin has a slot, skipping the cross-promo and ad positions.
    private int checkItemsCount(){
        // The loop runs while skinSlots <= size, so it reserves one slot more than there are
        // skins, and that extra last position becomes a native ad. Example with 2 skins: positions
        // 1 and 3 count as slots, position 4 makes three and ends the loop with pos 5. That gives
        // positions 0 to 4, with skins at 1 and 3 and the native ad at 4. With no skins it returns
        // 2: the header and one native ad.
        int pos = 1;
        int skinSlots = 0;
        while (skinSlots <= itemsList.size()) {
            if (pos != EVERY_POSITIONS_NATIVE_SHOWS-3 && pos % EVERY_POSITIONS_NATIVE_SHOWS != 0){
                skinSlots++;
            }
            pos++;
        }
        return pos;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items shift.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        ViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_BUTTON_GET_ALL_SKINS;
        } else if (position % EVERY_POSITIONS_NATIVE_SHOWS == 0) {
            // Position 5 is the only 300x250 slot; every other multiple of 5 is a native ad.
            if (position == EVERY_POSITIONS_NATIVE_SHOWS) return ITEM_300_250;
            return ITEM_NATIVE;
        }else if(position == EVERY_POSITIONS_NATIVE_SHOWS - 3){
            return ITEM_CROSSPROMO;
        } else if (position == checkItemsCount() - 1) {
            return ITEM_NATIVE;
        } else {
            return super.getItemViewType(position);
        }
    }
}
