/*
 * Log output that appends formatted lines to one of two buffers and writes on a dedicated
 * HandlerThread. Callers add to the fill buffer g under the object lock. Once it reaches the
 * config's d() limit, message 1024 is posted. The handler thread then swaps g with h_4 and passes
 * h_4 the file writer and a char array of that size.
 */
package com.tencent.open.a;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Double-buffered log writer that flushes to a file on a background handler thread.
 */
public class a
  extends i
  implements Handler.Callback
{
  private volatile g e;
  private volatile g f;
  private char[] d;
  private b a;
  private volatile g h_4;
  private volatile boolean i = false;
  private File c_4;
  private volatile g g;
  private FileWriter b;
  private Handler k;
  private HandlerThread j;
  
  /**
   * The char array is sized from the config's d(), the same limit that triggers a flush. k stays
   * null unless the thread is alive and has a looper.
   */
  public a(int paramInt, boolean paramBoolean, h paramLogSink, b paramLogConfig)
  {
    super(paramInt, paramBoolean, paramLogSink);
    a(paramLogConfig);
    this.e = new g();
    this.f = new g();
    this.g = this.e;
    this.h_4 = this.f;
    this.d = new char[paramLogConfig.d()];
    g();
    this.j = new HandlerThread(paramLogConfig.c(), paramLogConfig.f());
    if (this.j != null) {
      this.j.start();
    }
    if ((this.j.isAlive()) && (this.j.getLooper() != null)) {
      this.k = new Handler(this.j.getLooper(), this);
    }
  }
  
  public a(b paramLogConfig)
  {
    this(c.b, true, h.a, paramLogConfig);
  }
  
  /**
   * Reopens, closing the old writer first and appending rather than truncating, when the config
   * gives a non-null file differing from the current one or no writer exists yet. A failed open
   * leaves the writer null; a null file keeps the old writer.
   */
  private Writer g()
  {
    File localFile = c().a();
    if (((localFile != null) && ((localFile.equals(this.c_4) ^ true))) || ((this.b == null) && (localFile != null)))
    {
      this.c_4 = localFile;
      h();
      try
      {
        this.b = new FileWriter(this.c_4, true);
      }
      catch (IOException localIOException)
      {
        this.b = null;
        return null;
      }
    }
    return this.b;
  }
  
  // Swaps the buffer being filled with the buffer being written out.
  private void i()
  {
    synchronized (this)
    {
      if (this.g == this.e)
      {
        this.g = this.f;
        this.h_4 = this.e;
        return;
      }
      this.g = this.e;
      this.h_4 = this.f;
    }
  }
  
  private void h()
  {
    try
    {
      if (this.b != null)
      {
        this.b.flush();
        this.b.close();
      }
      return;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
  }
  
  public b c()
  {
    return this.a;
  }
  
  @Override
  public boolean handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 1024) {
      f();
    }
    return true;
  }
  
  /**
   * Dropping any pending 1024 before sending keeps at most one flush queued.
   */
  public void a()
  {
    if (this.k.hasMessages(1024)) {
      this.k.removeMessages(1024);
    }
    this.k.sendEmptyMessage(1024);
  }
  
  public void a(b paramLogConfig)
  {
    this.a = paramLogConfig;
  }
  
  /**
   * Closes the writer, then quits the thread, which discards queued messages.
   */
  public void b()
  {
    h();
    this.j.quit();
  }
  
  @Override
  protected void a(int paramInt, Thread paramThread, long paramLong, String paramString1, String paramString2, Throwable paramThrowable)
  {
    a(e().a(paramInt, paramThread, paramLong, paramString1, paramString2, paramThrowable));
  }
  
  protected void a(String paramString)
  {
    synchronized (this)
    {
      this.g.a(paramString);
    }
    if (this.g.a() >= c().d()) {
      a();
    }
  }
  
  /**
   * Runs only on the handler thread, and the i flag blocks a nested flush. h_4.b() runs even when
   * the write throws, and IOExceptions are ignored.
   */
  private void f()
  {
    if (Thread.currentThread() != this.j) {
      return;
    }
    if (this.i) {
      return;
    }
    this.i = true;
    i();
    try
    {
      this.h_4.a(g(), this.d);
    }
    catch (IOException localIOException) {}finally
    {
      this.h_4.b();
    }
    this.i = false;
  }
}
