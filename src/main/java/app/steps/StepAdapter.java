/*
 * RecyclerView adapter for a list of steps, where each row shows an icon, a title and a connecting
 * line. onCreateViewHolder inflates the same row layout for every view type. StepViewHolder finds
 * the row's three views once, and onBindViewHolder fills them from the StepModel at that position.
 * Binding also shifts the first row's line upward and hides the line on the last row.
 */
package app.steps;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity.StepModel;

import java.util.ArrayList;

public final class StepAdapter extends RecyclerView.Adapter {
   public final ArrayList<StepModel> steps;
   public final LayoutInflater inflater;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder only ever returns StepViewHolder.
      app.steps.StepAdapter.StepViewHolder viewHolder = (app.steps.StepAdapter.StepViewHolder)holder;
      StepModel stepModel = this.steps.get(position);
      viewHolder.iconView.setImageDrawable(stepModel.getDrawable());
      viewHolder.descView.setText(stepModel.getTitle());
      LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) viewHolder.lineView.getLayoutParams();
      if (position == 0) {
         // Converts dp to whole pixels by adding 0.5 and truncating. At density 2.0, the first row
         // gets -(8.5 → 8) = -8 px, and other rows get 4.5 → 4 px.
         lineParams.topMargin = -((int)(Resources.getSystem().getDisplayMetrics().density * (float)4 + 0.5F));
      } else {
         lineParams.topMargin = (int)(Resources.getSystem().getDisplayMetrics().density * (float)2 + 0.5F);
      }

      int last = this.steps.size() - 1;
      // With three steps last is 2, so rows 0 and 1 get 0 and row 2 gets 8. An empty list never
      // reaches bind.
      viewHolder.lineView.setVisibility(position == last ? 8 : 0);
   }

   @Override
   public int getItemCount() {
      // Null is still checked here even though the constructor replaces a null list.
      return this.steps == null ? 0 : this.steps.size();
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView adds the row itself; parent still supplies the
      // layout params.
      View view = this.inflater.inflate(R.layout.item_2c2p_qr_code, parent, false);
      return new app.steps.StepAdapter.StepViewHolder(view);
   }

   public StepAdapter(Context context, ArrayList<StepModel> steps) {
      super();
      // A null list is swapped for a fresh empty one; any other list is kept as passed.
      if (steps == null) {
         steps = new ArrayList<>();
      }

      this.steps = steps;
      // One inflater from the given context serves every row created later.
      this.inflater = LayoutInflater.from(context);
   }

   /**
    * Caches the row's views at creation, so binding does not search the view tree again.
    */
   public static final class StepViewHolder extends RecyclerView.ViewHolder {
      public ImageView iconView;
      public TextView descView;
      public View lineView;

      public StepViewHolder(View view) {
         super(view);
         this.iconView = (ImageView) view.findViewById(R.id.img_view);
         this.descView = (TextView) view.findViewById(R.id.tv_desc);
         this.lineView = view.findViewById(R.id.line_view);
      }
   }
}
