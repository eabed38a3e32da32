/*
 * Shows Room entries as circular images with names and highlights the selected room with an orange
 * border and orange text. On every bind it looks up the room's image in the local xUtils database
 * by scene id and turns the stored string into a bitmap through TypeConverter. A tap clears the
 * select flag on every room and then calls the OnItemClickListener. This adapter never marks a
 * room selected itself and does not refresh after a tap. getRooms exposes the same list so other
 * code can change the flags.
 */
package net.galtavik.Controller.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.Room;
import net.galtavik.Controller.net.bean.db.Scenc;
import net.galtavik.Controller.util.TypeConverter;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class HomeRoomAdapter extends RecyclerView.Adapter<HomeRoomAdapter.Holder> {
    private Context context;
    private List<Room> rooms;
    private OnItemClickListener onItemClickListener;
    /**
     * Opened once in the constructor from SystemProperty's DAO config and reused by every bind's
     * image lookup.
     */
    private DbManager db;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HomeRoomAdapter(Context context, List<Room> rooms) {
        this.context = context;
        this.rooms = rooms;
        db = x.getDb(SystemProperty.getDaoConfig());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_home_room, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        Room room = rooms.get(position);
        // Selected rows get a 2-width orange border and orange text; unselected rows lose the
        // background and border and get white text.
        if (room.isSelect()) {
            holder.iv.setBorderColor(Color.parseColor("#FF962B"));
            holder.iv.setBorderWidth(2);
            holder.tv.setTextColor(Color.parseColor("#FF962B"));
        } else {
            holder.rootView.setBackground(null);
            holder.iv.setBorderWidth(0);
            holder.tv.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // The database query runs synchronously inside the bind; when no scene matches or the
        // query fails, an empty string is passed to TypeConverter.getBitmap.
        String image = getImageBySceneId(room.getSceneId());
        holder.iv.setImageBitmap(TypeConverter.getBitmap(image));
        holder.tv.setText(room.getName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear the selection of every room before notifying the listener
                for (Room r : rooms) {
                    r.setSelect(false);
                }
                if (onItemClickListener != null) {
                    // Receives the position captured at bind time, after every room's flag has
                    // been cleared.
                    onItemClickListener.itemClick(v, position);
                }
            }
        });
    }

    /**
     * Returns the image field of the first Scenc whose uid equals sceneId, or an empty string when
     * none matches or a DbException is thrown (only its stack trace is printed).
     */
    private String getImageBySceneId(String sceneId) {
        String image = "";
        try {
            Scenc scenc = db.selector(Scenc.class).where("uid", "=", sceneId).findFirst();
            if (scenc != null) {
                image = scenc.getImage();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return image;
    }


    @Override
    public int getItemCount() {
        return rooms.size();
    }


    /**
     * Returns the same list instance, so flag changes made through it show here after a notify
     * call.
     */
    public List<Room> getRooms() {
        return rooms;
    }

    /**
     * Caches the circular image and the name view once per inflated row.
     */
    class Holder extends RecyclerView.ViewHolder {
        private CircleImageView iv;
        private TextView tv;


        View rootView;

        public Holder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            iv = (CircleImageView) rootView.findViewById(R.id.iv_item_home_room);
            tv = (TextView) rootView.findViewById(R.id.tv_item_home_room);
        }
    }
}
