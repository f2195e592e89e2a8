/*
 * Shows a second list of audio files as rows with a shortened name and a formatted size,
 * forwarding row taps, long presses and taps on the size text to a Tab2Listener. onBindViewHolder
 * sets the listeners and the text for each row. setItems swaps in the caller's list and redraws
 * everything. getItem gives callers direct access to an entry by index.
 */
package cn.welnonex.exctractor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zhiyin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 第二个标签页的文件列表适配器
 */
public class ExtractAdapter2 extends RecyclerView.Adapter<ExtractAdapter2.Tab2ViewHolder>{

    // 数据列表
    private List<AudioFileInfo> items;
    // 上下文
    private Context context;
    // 文件项监听器
    private Tab2Listener listener;

    /**
     * 构造函数
     * @param context 上下文
     */
    public ExtractAdapter2(Context context, Tab2Listener listener) {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public Tab2ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_extractor_tab2_item, parent, false);
        return new Tab2ViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull Tab2ViewHolder holder, final int position) {

        // hold instance
        final AudioFileInfo item = items.get(position);

        // onItem
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(item, position);
            }
        });
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null)
                    listener.onItemLongClick(item, position);
                return true;
            }
        });

        // The size label also acts as this row's convert control, reporting taps through
        // onConvertClick.
        holder.sizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onConvertClick(item, position);
            }
        });

        // filename
        String name = item.getName();
        // Same shortening rule as the first list. For example "recording_without_extension" (27
        // chars, no '.') makes substring throw on index -1, so it falls back to
        // "recording_without_" (18 chars).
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

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 依据索引获取数据
     * @param pos 索引
     * @return 转换项
     */
    public AudioFileInfo getItem( int pos ){
        // Index-based access to the current list; an index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return items.get(pos);
    }

    static class Tab2ViewHolder extends RecyclerView.ViewHolder{

        // UI
        public RelativeLayout root;
        public TextView nameView;
        public TextView sizeView;

        public Tab2ViewHolder(@NonNull View itemView, Tab2Listener listener ) {
            super(itemView);

            // binding
            root = (RelativeLayout)itemView.findViewById(R.id.aeti_root_linear);
            nameView=(TextView) itemView.findViewById(R.id.aeti_filename);
            sizeView=(TextView) itemView.findViewById(R.id.aeti_filesize);

            // This empty handler is replaced by the one set in onBindViewHolder before the row is
            // shown.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    public void setItems(@NonNull List<AudioFileInfo> items) {
        // Keeps the caller's list object itself, so later changes to that list show up here after
        // the next refresh or rebind.
        this.items = items;
        notifyDataSetChanged();
    }

    public interface Tab2Listener{
        void onItemClick(AudioFileInfo info, int position );
        void onItemLongClick( AudioFileInfo info, int position );
        void onConvertClick( AudioFileInfo info, int position );
    }

}
