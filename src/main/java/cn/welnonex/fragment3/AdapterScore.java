/*
 * Shows ScoreItem rows in a RecyclerView, each giving the item's name and its total, correct and
 * percentage accuracy behind string-resource labels. setScores replaces the list and redraws; each
 * ViewHolder forwards a tap to the registered OnItemClickListener with the row position. The
 * listener, context and score list are static fields, so every AdapterScore instance and every
 * ViewHolder shares them, and the latest constructor call or setter replaces them for all.
 */
package cn.welnonex.fragment3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zhiyin.R;

import java.util.ArrayList;
import java.util.List;

/** 练习历史界面Recycler适配器
 *
 */
public class AdapterScore extends RecyclerView.Adapter<AdapterScore.ViewHolder> {

    private static OnItemClickListener clickListener;   //侦听器
    private static Context context;
    private static List<ScoreItem> scores;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public AdapterScore(Context context) {
        this.context = context.getApplicationContext();
        scores = new ArrayList<>();
    }

    /**
     * A static nested holder reaches the listener and context only through the adapter's static
     * fields, which is how bind can read context.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameView,totalView,correctView,accuracyView;


        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.ais_tv1);
            totalView = (TextView) itemView.findViewById(R.id.ais_tv2);
            correctView = (TextView) itemView.findViewById(R.id.ais_tv3);
            accuracyView = (TextView) itemView.findViewById(R.id.ais_tv4);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With no listener registered, taps are ignored.
                    if (clickListener != null) {
                        clickListener.onItemClick(getPosition());
                    }
                }
            });
        }

        public void bind(ScoreItem scoreItem) {
            nameView.setText(scoreItem.getName());
            totalView.setText(context.getString(R.string.activity_score_total)+scoreItem.getTotal());
            correctView.setText(context.getString(R.string.activity_score_correct)+scoreItem.getCorrect());
            // Labels come from string resources with the raw number appended, e.g. accuracy 66
            // shows the accuracy label followed by 66%.
            accuracyView.setText(context.getString(R.string.activity_score_accuracy)+scoreItem.getAccuracy()+"%");
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(scores.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_score, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public int getItemCount() {
        return scores.size();
    }

    /**
     * Copies the given entries into the adapter's own list instead of keeping the caller's list,
     * then redraws every row. An empty list clears the screen; a null list throws from addAll
     * after the old rows are already cleared.
     */
    public void setScores(List<ScoreItem> scores){
        this.scores.clear();
        this.scores.addAll(scores);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener Listener) {
        this.clickListener = Listener;
    }
}
