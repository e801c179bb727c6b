/*
 * Binds a list of DrawingModel entries to cards that show a preview image, a name and, while the
 * item is locked, a pencil price badge. A tap either opens LessonsActivity or spends coins to
 * unlock the item. Unlock state lives in CreateLinkUtils' created-link list, keyed by image name,
 * and the coin balance lives in SharedPreferencesFile. A purchase updates both, refreshes
 * MainActivity's coin counter and rebinds every card so the badge disappears.
 */
package skins.maps.mods.fnaf.pe.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import skins.maps.mods.fnaf.pe.R;
import skins.maps.mods.fnaf.pe.activities.LessonsActivity;
import skins.maps.mods.fnaf.pe.activities.MainActivity;
import skins.maps.mods.fnaf.pe.model.DrawingModel;
import skins.maps.mods.fnaf.pe.utils.CreateLinkUtils;
import skins.maps.mods.fnaf.pe.utils.NoCoinsDialog;
import skins.maps.mods.fnaf.pe.utils.SharedPreferencesFile;

public class DrawImagesRecyclerViewAdapter extends RecyclerView.Adapter<DrawImagesRecyclerViewAdapter.ImageItem> {
    private List<DrawingModel> mDrawingModelsList;
    private Context mContext;

    /**
     * Keeps the given list by reference; binding and getItemCount read it directly, so changes to
     * it appear only after a notify call.
     */
    public DrawImagesRecyclerViewAdapter(Context context, List<DrawingModel> modelsList) {
        mDrawingModelsList = modelsList;
        mContext = context;
    }

    @Override
    public ImageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_themes, parent, false);
        return new ImageItem(view);
    }

    @Override
    public void onBindViewHolder(ImageItem itemHolder, final int position) {
        LinearLayout pencilLayout = (LinearLayout) itemHolder.itemView.findViewById(R.id.layout_icon_pencil_cost);
        TextView priceText = (TextView) itemHolder.itemView.findViewById(R.id.text_pencil_cost);
        // An item counts as unlocked when its image name is in the created-link list, so two
        // models with the same name share one unlock state. The price badge is shown only for
        // locked items.
        if (!CreateLinkUtils.getArrayCreatedLink().contains(mDrawingModelsList.get(position).getImageName())) {
            pencilLayout.setVisibility(View.VISIBLE);
            priceText.setText(mDrawingModelsList.get(position).getPrice() + "");
        }else pencilLayout.setVisibility(View.GONE);

        itemHolder.itemView.findViewById(R.id.layout_card_text).setBackgroundColor(itemHolder.itemView.getResources().getColor(R.color.colorImageCardText));

        Picasso.with(itemHolder.itemView.getContext()).load(mDrawingModelsList.get(position).getImagePreview()).into(itemHolder.mImageCover);

        itemHolder.mImageName.setText(mDrawingModelsList.get(position).getImageName());

        // The listener uses the position captured at bind time, not the holder's current adapter
        // position.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawingLesson(position);
            }
        });
    }


    /**
     * A locked item is bought but not opened on the same tap: coins are deducted, the name is
     * recorded and saved, and the next tap opens the lesson. Example: with 30 coins and a price of
     * 20, the balance becomes 10; with 15 coins the no-coins dialog appears and nothing changes.
     */
    private void openDrawingLesson(final int position){
        if (CreateLinkUtils.getArrayCreatedLink().contains(mDrawingModelsList.get(position).getImageName())) {
            Intent intent = new Intent(mContext, LessonsActivity.class);
            intent.putExtra("drawing_model", mDrawingModelsList.get(position));
            mContext.startActivity(intent);
        } else {
            int cost = mDrawingModelsList.get(position).getPrice();
           if (SharedPreferencesFile.getCoinsCount() >= cost){
               CreateLinkUtils.addArrayCreatedLink(mDrawingModelsList.get(position).getImageName());
               int newCoinsCount = SharedPreferencesFile.getCoinsCount() - cost;
               SharedPreferencesFile.setCoinsCount(newCoinsCount);
               MainActivity.coinsCount.setText(String.valueOf(SharedPreferencesFile.getCoinsCount()));
               // Rebinds every card, so this item's price badge is hidden on the next bind.
               notifyDataSetChanged();
               CreateLinkUtils.saveCreatedLink();
           }else NoCoinsDialog.showDialog(mContext);
        }
    }


    @Override
    public int getItemCount() {
        return mDrawingModelsList.size();
    }


    public class ImageItem extends RecyclerView.ViewHolder {
        ImageView mImageCover;
        TextView mImageName;

        public ImageItem(View itemView) {
            super(itemView);
            // Replaces the layout params produced by inflation, so each card fills the parent's
            // width and sizes its height to its content.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mImageCover = (ImageView) itemView.findViewById(R.id.theme_preview_image);
            mImageName = (TextView) itemView.findViewById(R.id.theme_name);
        }

    }
}
