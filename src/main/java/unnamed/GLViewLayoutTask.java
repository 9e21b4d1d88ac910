/*
 * Builds a new page layout for a GLView and swaps it in. The value GLView.A returns picks the
 * layout class, which is opened on GLView.j's document before being passed to U. The object t
 * returns gets gl_close before U, and gl_surface_create plus gl_resize after it, in both cases
 * only when l returns non-null. A position saved in y is then restored, clamped to the last page.
 */
package unnamed;

import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.reader.GLView;
import com.radaee.view.GLLayout;
import com.radaee.view.GLLayoutCurl;
import com.radaee.view.GLLayoutDual;
import com.radaee.view.GLLayoutDual2;
import com.radaee.view.GLLayoutHorz;
import com.radaee.view.GLLayoutReflow;
import com.radaee.view.GLLayoutVert;

public final class GLViewLayoutTask implements Runnable {
   public final GLView view;

   public GLViewLayoutTask(GLView view) {
      this.view = view;
   }

   @Override
   public final void run() {
      GLView view = this.view;
      GLLayout layout;
      switch (GLView.A(view)) {
         case 1:
            layout = new GLLayoutHorz(view.getContext(), false, Global.fit_different_page_size);
            break;
         case 2:
            layout = new GLLayoutCurl(view.getContext());
            break;
         case 3:
            layout = new GLLayoutDual(view.getContext(), 0, Global.fit_different_page_size ? 2 : 3, false, null, null);
            break;
         case 4:
         case 6: {
            // paired[i] says whether slot i holds two pages; slots never outrun pages, so unused
            // tail entries stay false.
            int pageCount = GLView.j(view).GetPageCount();
            boolean[] paired = new boolean[pageCount];
            paired[0] = false;
            int slot = 1;
            // Landscape pages stand alone; two following portrait pages share one spread.
            for (int page = 1; page < pageCount; page++) {
               // Width over height above 1.0 marks landscape; a square page counts as portrait.
               if (GLView.j(view).GetPageWidth(page) / GLView.j(view).GetPageHeight(page) > 1.0F) {
                  paired[slot] = false;
               } else {
                  Document document = GLView.j(view);
                  int next = page + 1;
                  if (next >= pageCount || document.GetPageWidth(next) / GLView.j(view).GetPageHeight(next) > 1.0F) {
                     paired[slot] = false;
                  } else {
                     paired[slot] = true;
                     // Skips the partner page. With 5 pages where 1 and 2 are portrait, 3 is
                     // landscape and 4 is portrait, slot 1 is true (pages 1–2), slot 2 is false,
                     // and slot 3 is false because page 4 has no next page.
                     page = next;
                  }
               }
               slot++;
            }

            layout = new GLLayoutDual(view.getContext(), 0, Global.fit_different_page_size ? 3 : 2, false, paired, null);
            break;
         }
         case 5:
            layout = new GLLayoutReflow(view.getContext());
            break;
         case 7:
            layout = new GLLayoutDual2(view.getContext(), 0, Global.fit_different_page_size ? 1 : 3, false, null, null);
            break;
         default:
            layout = new GLLayoutVert(view.getContext(), 0, Global.fit_different_page_size);
      }

      layout.vOpen(GLView.j(view), new GLViewLayoutListener(this), GLView.x(view));
      if (GLView.t(view) != null && GLView.l(view) != null) {
         GLView.t(view).gl_close(GLView.l(view));
      }

      GLView.U(view, layout);
      if (GLView.l(view) != null) {
         GLView.t(view).gl_surface_create(GLView.l(view));
         GLView.t(view).gl_resize(GLView.B(view), GLView.n(view));
         if (GLView.y(view) != null) {
            // A saved page past the end is clamped, e.g. pageno 12 in a 10-page document becomes
            // 9.
            if (GLView.y(view).pageno >= GLView.j(view).GetPageCount()) {
               GLView.y(view).pageno = GLView.j(view).GetPageCount() - 1;
            }

            // Modes 3, 4 and 6 jump by page number; the others restore y at half of B's and n's
            // values, the same pair given to gl_resize.
            if (GLView.A(view) != 3 && GLView.A(view) != 4 && GLView.A(view) != 6) {
               GLView.t(view).vSetPos(GLView.B(view) >> 1, GLView.n(view) >> 1, GLView.y(view));
               GLView.t(view).gl_move_end();
            } else {
               GLView.t(view).vGotoPage(GLView.y(view).pageno);
            }
         }
      }

      GLView.X(view);
   }
}
