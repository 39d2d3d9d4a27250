package com.dorratra.tools.yatt.gui;

import com.dorratra.tools.yatt.boot.BootLoader;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.util.Calendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * <p>Title: SplashScreen</p>
 * <p>Description: Implements a splashscreen to display during application startup.</p>
 */
public class SplashScreen extends LoggedClass {
    
    static Shell fShell;
    static long fSplashStartTime;
    static final long kSplashDisplayTime = 5000l;
    
    /**
     * Centres a 320x200 borderless shell on the screen, paints it and records when it
     * appeared, for removeSplash.
     */
    public static void displaySplash() {
        
        final int sizeX = 320, sizeY = 200;
        
        final Display display = MainGUIWindow.getMe().getDisplay();
        
        fShell = new Shell(display, SWT.NO_TRIM);
        
        final Image image =  new Image(display, BootLoader.getInstance().getResourceAsStream("WilyTechnology_Logo.gif"));
        ImageData imgData = image.getImageData();
        
        fShell.setSize(sizeX,sizeY);
        Rectangle r = display.getBounds();
        // Example: on a 1920x1080 display the shell is placed at (800, 440).
        int shellX = (r.width - sizeX)/2,
            shellY = (r.height - sizeY)/2 ;
        fShell.setLocation(shellX,shellY);
        fShell.setBackground(display.getSystemColor(SWT.COLOR_GREEN));
        // Drawing is done by a paint listener, so the texts and the logo are drawn whenever
        // the shell is painted. The logo is disposed with the shell.
        fShell.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                GC gc = e.gc;
                Font font = new Font(display, "Arial", 24, SWT.BOLD | SWT.ITALIC );
                gc.setFont(font);
                
                gc.drawText("Y A T T", 98, 10);
                font.dispose();
                
                font = new Font(display, "Arial", 14, SWT.BOLD );
                gc.setFont(font);
                
                gc.drawText("Yet Another Tracer Tool", 40, 50);
                
                gc.drawText("Version: 0." + BootLoader.getInstance().getBuildNumber(), 40, 80);
                font.dispose();

                        
                gc.drawLine(0,140,sizeX,140);
                font = new Font(display, "Arial", 24, SWT.BOLD );
                gc.setFont(font);
                gc.drawText("A",10, 150);
                
                gc.drawImage(image,40,115);
                
                gc.drawText("Field Tool", 155, 150);
                // each font is disposed once its texts are drawn
                font.dispose();
            }
        });
        fShell.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                image.dispose();
            }
        });
        fShell.open();
        
        // the paint events of the shell are dispatched before init goes on
        while (display.readAndDispatch());
        fShell.update();
        fShell.layout();
        display.update();
        
        fSplashStartTime = Calendar.getInstance().getTimeInMillis();

    }
    
    public static void removeSplash() {

        // Keeps the splash up for at least kSplashDisplayTime ms. If removed 1200 ms after
        // display, it sleeps the remaining 3800 ms on the calling thread. displaySplash must have
        // run first.
        long curTime = Calendar.getInstance().getTimeInMillis();
        
        // block if not displayed long enough
        if (fSplashStartTime + kSplashDisplayTime > curTime) {
           try {
            Thread.sleep((fSplashStartTime + kSplashDisplayTime) - curTime);
           } catch (InterruptedException e) {
               e.printStackTrace();
           }
        }
        
        
        fShell.dispose();
        
    }

}
