// Stand-in for the PAX GL SDK image processing interface (not published); a stand-in. Its
// implementation comes with the terminal's GL library (see com.pax.ipp.gl.GlProxyClient).
package com.pax.gl.imgprocessing;

import android.graphics.Bitmap;

public interface IImgProcessing {
    IPage createPage();

    Bitmap pageToBitmap(IPage page, int width);

    interface IPage {
        enum EAlign {
            LEFT,
            CENTER,
            RIGHT
        }

        ILine addLine();

        void setTypeFace(String typeFace);

        interface ILine {
            ILine addUnit(String text, int fontSize, EAlign align);

            ILine addUnit(String text, int fontSize, EAlign align, int textStyle);

            ILine addUnit(Bitmap bitmap, EAlign align);
        }
    }
}
