/*
 * Shows the audio files waiting to be converted, one row per AudioFileInfo, with a shortened name,
 * a human-readable size and a convert button. Taps on the row, long presses and button taps go to
 * the Tab1Listener given at construction. The button's color and text come from the item's
 * selected, done and tag fields. markExtracted, markWaiting and renameItem change those fields and
 * redraw one row.
 */
package cn.welnonex.exctractor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.raldanix.widget.FButton;
import cn.zhiyin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 待转换列表适配器
 */
public class ExtractAdapter1 extends RecyclerView.Adapter<ExtractAdapter1.Tab1ViewHolder>{

    // 数据列表
    private List<AudioFileInfo> items;
    // 上下文
    private Context context;
    // 文件项监听器
    private Tab1Listener listener;

    /**
     * 构造函数
     * @param context 上下文
     */
    public ExtractAdapter1(Context context, Tab1Listener listener) {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public Tab1ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_extractor_tab1_item, parent, false);
        return new ExtractAdapter1.Tab1ViewHolder(itemView, listener);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull Tab1ViewHolder holder, final int position) {

        // hold instance
        final AudioFileInfo item = items.get(position);

        // onItem
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the adapter index captured at bind time and is passed to the
                // listener unchanged.
                if (listener != null)
                    listener.onItemClick(item, position);
            }
        });
        // Returns true, so releasing the long press does not also fire the click.
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null)
                    listener.onItemLongClick(item, position);
                return true;
            }
        });

        // convert
        holder.convertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onConvertClick(item, position);
            }
        });

        // filename
        String name = item.getName();
        // Names longer than 20 characters keep the first 16 characters plus "...-" plus the
        // extension. For example "abcdefghijklmnopqrstu.mp3" (25 chars) becomes
        // "abcdefghijklmnop...-.mp3". With no '.', lastIndexOf returns -1, substring throws, and
        // the fallback keeps the first 18 characters.
        if( name.length() > 20 ){
            try{
                name = name.substring(0, 16) + "..." + "-" + name.substring(name.lastIndexOf('.'), name.length());
            } catch (Exception e) {
                try{
                    name = name.substring(0, 18);
                }catch (Exception ignored){}
            }
        }
        holder.nameView.setText(name);

        // filesize
        long fileSizeK = item.getSize()/1024;
        float fileSizeM = fileSizeK / 1024f;
        float fileSizeG = fileSizeM / 1024f;
        String fileSizeUnit;
        if( fileSizeG > 1f ){
            fileSizeUnit = String.format("%.1f", fileSizeG) + "G";
        }else if( fileSizeM > 1f ){
            fileSizeUnit = String.format("%.1f", fileSizeM) + "M";
        }else{
            fileSizeUnit = fileSizeK + "K";
        }

        holder.sizeView.setText(fileSizeUnit);

        // done or selected
        if( item.isSelected() ){
            holder.convertButton.setButtonColor(context.getResources().getColor(R.color.m_deep_sky_blue));
            holder.convertButton.setText(context.getString(R.string.extract_ext));
        }else{
            holder.convertButton.setButtonColor(context.getResources().getColor(R.color.m_music_staff_bg));
            holder.convertButton.setText(context.getString(R.string.extract_not_ext));
            if( item.isDone() ){
                holder.convertButton.setText(context.getString(R.string.extract_waiting));
            }
        }

        // tag
        String tag = item.getTag();
        // A non-empty tag replaces whatever button text was chosen above, but the button color is
        // kept.
        if( tag != null && !tag.equals("") )
            holder.convertButton.setText(tag);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Tab1ViewHolder extends RecyclerView.ViewHolder{

        // UI
        public RelativeLayout root;
        public TextView nameView;
        public TextView sizeView;
        public FButton convertButton;

        public Tab1ViewHolder(@NonNull View itemView, Tab1Listener listener ) {
            super(itemView);

            // binding
            root = (RelativeLayout)itemView.findViewById(R.id.aeti_root_linear);
            nameView=(TextView) itemView.findViewById(R.id.aeti_filename);
            sizeView=(TextView) itemView.findViewById(R.id.aeti_filesize);
            convertButton=(FButton) itemView.findViewById(R.id.aeti_convert);

        }
    }

    /**
     * Stores the new name as the item's tag, which the rebind then shows as the button text.
     */
    public void renameItem(int pos, String name){
        items.get(pos).setTag(name);
        notifyItemChanged(pos);
    }

    public void setItems(@NonNull List<AudioFileInfo> items) {
        this.items.clear();
        // Copies the caller's entries instead of keeping the caller's list.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Sets selected, which on rebind switches the button to the blue extracted state whatever done
     * holds.
     */
    public void markExtracted( int pos ){
        items.get(pos).setSelected(true);
        notifyItemChanged(pos);
    }

    /**
     * Sets done, which only shows the waiting text while the item is not selected.
     */
    public void markWaiting( int pos ){
        items.get(pos).setDone(true);
        notifyItemChanged(pos);
    }

    public interface Tab1Listener{
        void onItemClick( AudioFileInfo info, int position );
        void onItemLongClick( AudioFileInfo info, int position );
        void onConvertClick( AudioFileInfo info, int position );
    }

}
