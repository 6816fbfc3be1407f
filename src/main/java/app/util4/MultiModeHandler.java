/*
 * Android Handler whose behaviour is fixed by a mode chosen at construction, with target holding
 * the object each mode acts on. Mode 0 forwards messages to a wrapped Handler. Mode 1 drives a
 * feedback service. Mode 2 moves a scrubber's paged or recycler view and its indicator. Any other
 * mode (3 from the drawable constructor) redraws a drawable or tells its listeners that a loop
 * finished. In mode 2, sendMessageAtTime also drops a pending message of the same kind, so only
 * the newest scrub request waits in the queue.
 */
package app.util4;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import app.feedback.ChatHistoryLoader;

import com.example.feedback_client.GetFeedBackService;
import com.welrovan.select.view.BaseRecyclerViewScrubber;
import com.welrovan.select.view.PagedView;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class MultiModeHandler extends Handler
{
    public final int mode;
    /**
     * Must match the mode: a Handler for 0, a GetFeedBackService for 1, a BaseRecyclerViewScrubber
     * for 2, a WeakReference to the drawable otherwise, or the casts in handleMessage throw
     * ClassCastException.
     */
    public Object target;

    public MultiModeHandler() { this.mode = 0; }

    public MultiModeHandler(Object target, int mode) { this.mode=mode; this.target=target; }

    /**
     * Bound to the main looper so redraws run on the UI thread; the weak reference lets the
     * drawable be collected while messages are still queued.
     */
    public MultiModeHandler(pl.droidsonroids.gif.d drawable)
    {
        super(Looper.getMainLooper());
        this.mode = 3;
        this.target = new WeakReference<>(drawable);
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch(mode)
        {
            case 0:
            // A BadTokenException from the wrapped handler is swallowed, so that message is
            // dropped instead of crashing the looper.
            try
            {
                ((Handler)target).handleMessage(msg);
            }
            catch(WindowManager.BadTokenException e) { }

            break;


            case 1:
            switch (msg.what)
            {
            case 1:
                // what 1: with no reply text the service stops itself; otherwise a
                // ChatHistoryLoader thread is started with this handler.
                if (TextUtils.isEmpty(((GetFeedBackService) this.target).replyText)) {
                    ((GetFeedBackService) this.target).stopSelf();
                    break;
                } else {
                    new Thread(new ChatHistoryLoader(this)).start();
                    break;
                }
            case 2:
                Intent intent = new Intent(GetFeedBackService.UPDATE_ACTION);
                // what 2: sends the reply text as the "data" extra of UPDATE_ACTION, limited to
                // the app's own package; null or empty text sends nothing.
                if (!(((GetFeedBackService) this.target).replyText == null || ((GetFeedBackService) this.target).replyText.equals(""))) {
                    intent.putExtra("data", ((GetFeedBackService) this.target).replyText);
                    intent.setPackage(((GetFeedBackService) this.target).getPackageName());
                    ((GetFeedBackService) this.target).sendBroadcast(intent);
                    break;
                } else
                    break;
            default:
                break;
            }

            break;


            case 2:
            {
            final BaseRecyclerViewScrubber scrubber = (BaseRecyclerViewScrubber) this.target;
            switch (msg.what)
            {
            case 1000:
            {
            int pos = msg.arg1;
            if (scrubber.pagedView != null) {
                // Positions at or past the last section are clamped to count - 1.
                if (pos + 1 < scrubber.sectionIndexer.getCount()) {
                    scrubber.sectionIndexer.getLabel(pos, false);
                    scrubber.sectionIndexer.getLabel(pos + 1, false);
                } else {
                    pos = scrubber.sectionIndexer.getCount() - 1;
                    scrubber.sectionIndexer.getLabel(pos, false);
                    scrubber.sectionIndexer.getLabel(pos, false);
                }
                // Page of a section is its item offset divided by itemsPerPage, e.g. offset 45
                // with 20 per page is page 2; the section must be in sectionIndexes or unboxing
                // throws NullPointerException.
                int nearestPageOffset2 = (Integer) scrubber.sectionIndexes.get(scrubber.sectionIndexer.getLabel(pos, false));
                int end2 = pos;

                //Walk forward to the last section on the same page
                while (true) {
                    Integer targetNearestPageOffset = (Integer) scrubber.sectionIndexes.get(scrubber.sectionIndexer.getLabel(end2, false));
                    // Unmapped sections don't stop the walk; the first on another page does, and
                    // end2 steps back one. With 20 per page and offsets 45, 52, 61 from section 3,
                    // section 5 is on page 3, so end2 ends at 4.
                    if (targetNearestPageOffset != null && targetNearestPageOffset.intValue() / scrubber.itemsPerPage != nearestPageOffset2 / scrubber.itemsPerPage) {
                        end2--;
                        break;
                    }
                    if (end2 == scrubber.sectionIndexer.getCount() - 1) {
                        break;
                    }
                    end2++;
                }

                //Walk backward to the first section on the same page
                while (true) {
                    Integer nearestPageOffset = (Integer) scrubber.sectionIndexes.get(scrubber.sectionIndexer.getLabel(pos, false));
                    Integer rightPageOffset = null;
                    if (pos < scrubber.sectionIndexer.getCount() - 2) {
                        rightPageOffset = (Integer) scrubber.sectionIndexes.get(scrubber.sectionIndexer.getLabel(pos + 1, false));
                    }
                    // Steps back over sections on the same page or unmapped, stopping at 0. On
                    // reaching an earlier-page section, it stays in range because its items run
                    // onto this page, unless the next section starts on a page boundary. Example
                    // with 20 per page: offsets 38 then 45 keeps the offset-38 section, while 38
                    // then 40 moves pos forward past it.
                    if (pos >= 0 && (nearestPageOffset == null || nearestPageOffset.intValue() / scrubber.itemsPerPage == nearestPageOffset2 / scrubber.itemsPerPage)) {
                        if (pos == 0) {
                            break;
                        }
                        pos--;
                        continue;
                    }
                    if (pos < 0 || (rightPageOffset != null && rightPageOffset.intValue() % scrubber.itemsPerPage == 0)) {
                        pos++;
                    }
                    break;
                }

                // Highlights sections pos through end2 and snaps to the requested section's page.
                scrubber.setHighlightRange(pos, end2);
                ((PagedView) scrubber.pagedView).snapToPage(nearestPageOffset2 / scrubber.itemsPerPage, 750, true);
                return;
            } else if (scrubber.recyclerView != null) {
                int nearestPageOffset3 = (Integer) scrubber.sectionIndexes.get(scrubber.sectionIndexer.getLabel(pos, false));
                // Without a paged view, only the recycler scrolls, and an offset of 0 or less is
                // not scrolled.
                if (nearestPageOffset3 > 0) {
                    scrubber.recyclerView.scrollToPosition(nearestPageOffset3);
                    return;
                } else {
                    return;
                }
            } else {
                return;
            }
            }


            case 1001:
            {
                // arg1 is the position, arg2 a width for proportional placement, obj the boxed
                // section index.
                int pos2 = msg.arg1;
                int pageX = msg.arg2;
                int sectionIndex = (Integer) msg.obj;
                if (scrubber.scrubberIndicator != null) {

                    float targetCenter;
                    int snapIndex = scrubber.sectionIndexer.mapIndex(sectionIndex, pos2);
                    String str = scrubber.sectionIndexer.getLabel(snapIndex, false);
                    // Proportional placement: width 1000, position 3 of 10 entries gives 300.
                    float offset = ((float) (pageX * pos2)) / ((float) scrubber.sectionIndexer.getCount());
                    // With explicit sections, the measured center replaces that value; a missing
                    // array or an out-of-range position gives 0.
                    if (scrubber.sectionIndexer.sections != null) {
                        float[] centers = scrubber.scrubberView.sectionCenters;
                        if (centers == null || pos2 >= centers.length) {
                            targetCenter = 0.0f;
                        } else {
                            targetCenter = centers[pos2];
                        }
                        offset = targetCenter;
                    }
                    // Subtracting half the measured width centers the indicator on the offset; the
                    // integer halving turns width 41 into 20.
                    scrubber.scrubberIndicator.setTranslationX(offset - ((float) (scrubber.scrubberIndicator.getMeasuredWidth() / 2)));
                    scrubber.scrubberIndicator.setText(str);
                }
                return;
            }

            default:
                super.handleMessage(msg);
                return;
            }
            }


            default:
            {
            final pl.droidsonroids.gif.d drawable = ((WeakReference<pl.droidsonroids.gif.d>)target).get();
            // A collected drawable means the message is ignored.
            if (drawable==null) break;

            if(msg.what == -1)
            {
                drawable.invalidateSelf();
            }
            else
            {
                // Any other code is a finished loop's number, handed to each registered listener.
                Iterator iterator = drawable.h.iterator();
                while (iterator.hasNext())
                {
                    ((pl.droidsonroids.gif.d.AnimationListener) iterator.next()).onAnimationCompleted(msg.what);
                }
            }
            break;
            }
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis)
    {
        // In mode 2, a queued message with the same what is removed before the new one is added,
        // so rapid scrub updates collapse to the latest; other modes queue normally.
        switch(mode)
        {
            case 2:
            if (msg == null)
            {
                // Null is rejected here, before msg.what is read.
                throw new IllegalArgumentException("'msg' cannot be null!");
            }
            else
            {
                int msgWhat = msg.what;

                if (hasMessages(msgWhat))
                {
                    removeMessages(msgWhat);
                }

                return super.sendMessageAtTime(msg, uptimeMillis);
            }


            default:
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
    }
}
