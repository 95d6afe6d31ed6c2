/*
 * Draws images onto a white off-screen bitmap as wide as the paper, then turns the used part into
 * a monochrome raster print command. initCanvas must run first, because it creates the bitmap,
 * canvas and one-row buffer that drawImage and printDraw rely on. drawImage moves length down to
 * the lowest drawn edge. getLength adds a 20-pixel margin to it, and that total sets how many rows
 * printDraw and printPng copy out.
 */
package com.quarerio.pos.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class HelperPrinterEnibitBitmap
{
	public Canvas canvas = null;
	public Paint paint = null;
	public Bitmap bm = null;
	/**
	 * Bottom edge, in pixels, of the lowest content drawn so far. Printed height comes from
	 * getLength(), not from this value directly.
	 */
	public float length = 0.0f;
	public int width;
	public byte[] bitbuf = null;

	public void drawImage(float x, float y, String path)
	{
		try
		{
			Bitmap mBitmap = BitmapFactory.decodeFile(path);
			this.canvas.drawBitmap(mBitmap,x , y, null);
			// Only a lower bottom edge moves length, so drawing above existing content never
			// shrinks the printed area.
			if (this.length < y + mBitmap.getHeight())
			{
				this.length = y + mBitmap.getHeight();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void initCanvas(int paperWidth)
	{
		// The height is ten times the width, for example 3840 rows for 384-dot paper, so
		// getLength() must stay within it or the later createBitmap calls throw. bitbuf holds one
		// row at one bit per pixel, which is 48 bytes for a width of 384.
		this.bm = Bitmap.createBitmap(paperWidth, paperWidth*10,Bitmap.Config.ARGB_4444);
		this.canvas = new Canvas(bm);
		this.canvas.drawColor(Color.WHITE);
		this.width = paperWidth;
		this.bitbuf = new byte[this.width/8];
	}

	public void initPaint()
	{
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setColor(Color.BLACK);
		this.paint.setStyle(Paint.Style.STROKE);
	}

	public byte[] printDraw()
	{
		Bitmap printBmp = Bitmap.createBitmap( this.bm, 0, 0, this.width, this.getLength());
		// Eight header bytes, then width/8 bytes per row. For width 384 and an image ending at
		// y=100, getLength is 120, so the buffer is 8 + 48*120 = 5768 bytes and header bytes 4, 6
		// and 7 are 48, 120 and 0.
		byte[] orderBuffer = new byte[this.width/8*this.getLength() + 8];

		// GS v 0 raster bit image header: bytes per line, then line count (low, high)
		orderBuffer[0]=0x1d;
		orderBuffer[1]=0x76;
		orderBuffer[2]=0x30;
		orderBuffer[3]=0x00;
		orderBuffer[4]=(byte)((this.width/8)%256);
		orderBuffer[5]=0x00;
		orderBuffer[6]=(byte)(this.getLength()%256);
		orderBuffer[7]=(byte)(this.getLength()/256);

		int pos = 0;
		int pixNum = 0;
		for(pos=0;pos<this.getLength();pos++)
		{
			// pack 8 pixels into one byte, non-white pixels become set bits
			for(int i=0;i<(this.width/8);i++)
			{
				// Only an exact Color.WHITE pixel maps to 0, so grey anti-aliased edges print as
				// black. The leftmost pixel goes to the high bit, and pixels beyond the last whole
				// multiple of 8 in the width are never read.
				pixNum = 128*(((printBmp.getPixel(i*8+0, pos)==Color.WHITE)?0:1))+ 64*(((printBmp.getPixel(i*8+1, pos)==Color.WHITE)?0:1))
						+ 32*(((printBmp.getPixel(i*8+2, pos)==Color.WHITE)?0:1))+ 16*(((printBmp.getPixel(i*8+3, pos)==Color.WHITE)?0:1))
						+ 8*(((printBmp.getPixel(i*8+4, pos)==Color.WHITE)?0:1))+ 4*(((printBmp.getPixel(i*8+5, pos)==Color.WHITE)?0:1))
						+ 2*(((printBmp.getPixel(i*8+6, pos)==Color.WHITE)?0:1))+ (1*(((printBmp.getPixel(i*8+7, pos)==Color.WHITE)?0:1)));
				this.bitbuf[i]=(byte)pixNum;	
			}
			for(int i=0;i<this.width/8;i++)
			{
				orderBuffer[8+pos*(this.width/8)+i] = this.bitbuf[i];
			}
		}
		return orderBuffer;
	}

	public void printPng()
	{
		FileOutputStream out = null;
        File file = new File ("/mnt/sdcard/0.png");

		Bitmap printBmp = Bitmap.createBitmap( this.bm, 0, 0, this.width, this.getLength());
		
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality argument of 50 has no effect on the output.
			printBmp.compress(Bitmap.CompressFormat.PNG, 50, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getLength()
	{
		return (int)this.length+20;
	}

}
