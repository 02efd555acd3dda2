/*
 * Feeds a GridView of background thumbnails: the first two cells show fixed icons, the third is
 * set straight from a drawable, and the rest show downsampled bitmaps decoded off the UI thread.
 * The adapter registers itself as the grid's scroll listener. onScroll records the visible range,
 * any scrolling cancels pending decode tasks, and returning to idle starts tasks for visible tiles
 * missing from the LruCache. getView shows a cached bitmap or a placeholder and tags each
 * ImageView with its resource id string, so a finished BitmapWorkerTask can find its tile with
 * findViewWithTag, cache the result and refresh the grid. The constructor flag decides whether the
 * highlighted cell follows the foreground or the background chosen position.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.util.ToolUtils;

import java.util.HashSet;
import java.util.Set;

public class DoubleBgSetAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    /**
     * Visible range from the latest onScroll call, kept because onScrollStateChanged does not
     * receive it and needs it when scrolling stops.
     */
    private int mFirstVisibleItem;
    private int mVisibleItemCount;
    Context context;
    /**
     * Chooses which of the two selected positions getView highlights.
     */
    boolean isForground;
    int forgroundChoosePos;
    int backgroundChoosePos;
    protected boolean isBgMoHued;
    protected boolean isDoubleBg;

    /**
     * Tile images for positions 2 onward: position p uses index p - 2, so getCount is this length
     * plus 2 for the two leading icon cells.
     */
    private int[] bgResources = new int[]{R.drawable.new_bg2, R.drawable.new_bg4, R.drawable.new_bg5,
            R.drawable.new_bg7, R.drawable.new_bg8, R.drawable.new_bg13, R.drawable.new_bg17, R.drawable.new_bg18,
            R.drawable.new_bg19, R.drawable.new_bg23,
            R.drawable.new_bg34, R.drawable.new_bg35, R.drawable.new_bg36, R.drawable.new_bg37,
            R.drawable.new_bg39, R.drawable.new_bg40, R.drawable.new_bg46, R.drawable.new_bg47,
            R.drawable.new_bg50};
    /**
     * Lets onScroll start the first load once the grid reports visible items, since no idle scroll
     * state arrives before the user scrolls.
     */
    private boolean isFirstEnter = true;
    /**
     * Decoded tile bitmaps keyed by the drawable id string, sized in bytes.
     */
    private LruCache<String, Bitmap> mMemoryCache;
    private GridView gridView;
    /**
     * True unless ToolUtils.isPayedisNeedTime returns 3; it only chooses which placeholder
     * setImageView shows for an uncached tile.
     */
    private boolean isPayed;
    /**
     * Tasks started and not yet finished, so cancelAllTasks can cancel them when scrolling begins;
     * finished tasks remove themselves in onPostExecute.
     */
    private Set<BitmapWorkerTask> taskCollection;

    public DoubleBgSetAdapter(Context context, boolean isForground, GridView gridView) {
        this.context = context;
        this.isForground = isForground;
        this.gridView = gridView;
        isPayed = ToolUtils.isPayedisNeedTime(context, false) == 3 ? false : true;
        taskCollection = new HashSet<>();
        // The cache budget is one eighth of the heap limit in bytes, matched against sizeOf
        // returning each bitmap's byte count. With a 256 MB limit the cache holds up to 32 MB
        // before least recently used bitmaps are evicted.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 8;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        // Replaces any scroll listener the grid already had; the load-on-idle logic depends on
        // receiving these callbacks.
        gridView.setOnScrollListener(this);
    }

    @Override
    public int getCount() {
        // Two icon cells plus one cell per resource, so 19 resources give 21 cells.
        return bgResources.length+2;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setBgMoHued(boolean bgMoHued) {
        isBgMoHued = bgMoHued;
        notifyDataSetChanged();
    }

    public void setDoubleBg(boolean doubleBg) {
        isDoubleBg = doubleBg;
        notifyDataSetChanged();
    }

    public int getForgroundChoosePos() {
        return forgroundChoosePos;
    }

    public void setForgroundChoosePos(int forgroundChoosePos) {
        this.forgroundChoosePos = forgroundChoosePos;
        notifyDataSetChanged();
    }

    public int getBackgroundChoosePos() {
        return backgroundChoosePos;
    }

    public void setBackgroundChoosePos(int backgroundChoosePos) {
        this.backgroundChoosePos = backgroundChoosePos;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.doublebg_item, null);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_rl);
            holder.goodLayout = (RelativeLayout) convertView.findViewById(R.id.good_rl);
            holder.customImg = (ImageView) convertView.findViewById(R.id.img_iv);
            convertView.setTag(holder);

        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // Only one cell is framed. All other cells clear their background explicitly, because a
        // recycled view would otherwise keep the frame from a previous position.
        if (position == (isForground ? forgroundChoosePos : backgroundChoosePos)) {
            holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);

        } else {
            // setBackground is unavailable before API 16, so older versions fall back to
            // setBackgroundDrawable.
            if (ToolUtils.getAndroidSDKVersion() > 16) {
                holder.rootLayout.setBackground(null);
            } else {
                holder.rootLayout.setBackgroundDrawable(null);
            }
        }
        // Positions above 2 load through the cache. The tag must be set before setImageView, so a
        // later task or loadBitmaps finds this recycled ImageView by its current resource id and
        // not by one it showed before.
        if (position > 2) {
            holder.goodLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.customImg.setTag(getResourceUri(position));
            setImageView(getResourceUri(position), holder.customImg);
        } else {
            // Positions 0 to 2 use fixed drawables and never enter the cache.
            holder.goodLayout.setBackgroundColor(Color.parseColor("#F5FFFA"));
            if (position == 2) {
                holder.customImg.setImageResource(R.drawable.new_bg2);
            } else if (position == 1)
                holder.customImg.setImageResource(R.drawable.photo);
            else holder.customImg.setImageResource(R.drawable.color);
            holder.customImg.setBackgroundResource(android.R.color.transparent);
        }

        return convertView;
    }


    static class MyViewHolder {
        RelativeLayout rootLayout;
        RelativeLayout goodLayout;
        ImageView customImg;
    }

    private Bitmap getLittleImg(Context context, int position) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 5;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), getResourceId(position), options);
    }

    /**
     * Serves as both cache key and view tag: the decimal string of the drawable id, which
     * BitmapWorkerTask parses back with Integer.valueOf.
     */
    private String getResourceUri(int position) {
        return String.valueOf(getResourceId(position));
    }

    /**
     * Position must be at least 2 and below getCount; position 2 maps to index 0.
     */
    private int getResourceId(int position) {
        return bgResources[position - 2];
    }

    /**
     * Never decodes anything. A cache miss only shows a placeholder, and the real bitmap arrives
     * later through loadBitmaps and BitmapWorkerTask.
     */
    private void setImageView(String imageUrl, ImageView imageView) {
        Bitmap bitmap = getBitmapFromMemoryCache(imageUrl);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);

        } else {
            if (isPayed) {
                imageView.setImageResource(R.drawable.empty_icon2);
            } else imageView.setImageResource(R.drawable.empty_icon);
        }
    }

    /**
     * 将一张图片存储到LruCache中。
     *
     * @param key    LruCache的键，这里传入图片资源id的字符串。
     * @param bitmap LruCache的值，这里传入从资源解码出的Bitmap对象。
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Keeps the first bitmap stored for a key. When two tasks decode the same resource, the
        // later result is left out of the cache but is still returned to its caller.
        if (getBitmapFromMemoryCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    /**
     * 从LruCache中获取一张图片，如果不存在就返回null。
     *
     * @param key LruCache的键，这里传入图片资源id的字符串。
     * @return 对应传入键的Bitmap对象，或者null。
     */
    public Bitmap getBitmapFromMemoryCache(String key) {
        return mMemoryCache.get(key);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any non-idle state, whether touch scrolling or fling, cancels pending decodes. Idle
        // loads the range last stored by onScroll.
        if (scrollState != SCROLL_STATE_IDLE) {
            // GridView滑动时取消所有正在加载的任务
            cancelAllTasks();
        } else {
            loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
        // 首次进入时在这里为可见的元素开启加载任务
        if (isFirstEnter && visibleItemCount > 0) {
            loadBitmaps(firstVisibleItem, visibleItemCount);
            isFirstEnter = false;
        }
    }

    public void notifyData() {
        // The loop runs from 3 while i < 3 + length - 1, so with 19 resources it covers positions
        // 3 to 20: every tile that goes through the cache.
        loadBitmaps(2+1, bgResources.length-1);
    }

    /**
     * 加载Bitmap对象。此方法会在LruCache中检查指定范围内ImageView的Bitmap对象，
     * 如果发现Bitmap对象不在缓存中，就会开启异步线程去加载图片。
     *
     * @param firstVisibleItem 第一个可见的ImageView的下标
     * @param visibleItemCount 屏幕中总共可见的元素数
     */
    private void loadBitmaps(int firstVisibleItem, int visibleItemCount) {
        // Any exception in the loop is printed and ends this pass; tiles not yet reached stay on
        // their placeholder until the next load.
        try {
            // Covers positions firstVisibleItem (but no lower than 2, the first resource-backed
            // tile) up to firstVisibleItem + visibleItemCount - 1.
            for (int i = Math.max(firstVisibleItem, 2); i < firstVisibleItem + visibleItemCount; i++) {
                String imageUrl = getResourceUri(i);
                Bitmap bitmap = getBitmapFromMemoryCache(imageUrl);
                // A miss starts a new task even if one for the same key is still running. A hit is
                // pushed straight to the tile if that tile is on screen.
                if (bitmap == null) {
                    BitmapWorkerTask task = new BitmapWorkerTask();
                    taskCollection.add(task);
                    task.execute(imageUrl);
                } else {
                    // findViewWithTag returns null when the tile has scrolled off or been rebound
                    // to another resource.
                    ImageView imageView = (ImageView) gridView.findViewWithTag(imageUrl);
                    if (imageView != null && bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                        notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 取消所有正在加载或等待加载的任务。
     */
    public void cancelAllTasks() {
        if (taskCollection != null) {
            // cancel(false) lets a running decode finish but skips onPostExecute. Cancelled tasks
            // therefore never remove themselves, and clear drops them all here.
            for (BitmapWorkerTask task : taskCollection) {
                task.cancel(false);
            }
            taskCollection.clear();
        }
    }

    /**
     * Decodes one resource off the UI thread; the id string is both its input and the tag used to
     * find the target view.
     */
    class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * 记录图片资源id的字符串
         */
        private String imageUrl;

        @Override
        protected Bitmap doInBackground(String... params) {
            // Stored so onPostExecute, which only receives the bitmap, can find the matching view.
            imageUrl = params[0];
            // 在后台开始加载图片
            Bitmap bitmap = downloadBitmap(params[0]);
            if (bitmap != null) {
                // 图片加载完成后缓存到LruCache中
                addBitmapToMemoryCache(params[0], bitmap);
            }
            // Returned even when null; onPostExecute checks it before use.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // 根据Tag找到相应的ImageView控件，将加载好的图片显示出来。
            ImageView imageView = (ImageView) gridView.findViewWithTag(imageUrl);
            if (imageView != null && bitmap != null) {
                imageView.setImageBitmap(bitmap);
                notifyDataSetChanged();
            }
            // Reached only by tasks that were not cancelled.
            taskCollection.remove(this);
        }

        /**
         * 从资源中解码出缩小的Bitmap对象。
         *
         * @param imageUrl 图片资源id的字符串
         * @return 解析后的Bitmap对象
         */
        private Bitmap downloadBitmap(String imageUrl) {

            // A sample size above 1 makes the decoder skip pixels and return a smaller bitmap than
            // the drawable; inJustDecodeBounds false makes it return pixels, not just dimensions.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeResource(context.getResources(), Integer.valueOf(imageUrl), options);
        }

    }

}
