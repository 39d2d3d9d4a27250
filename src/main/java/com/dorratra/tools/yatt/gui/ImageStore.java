/*
 * Keeps a lazily created singleton cache of SWT images read through BootLoader resource streams,
 * in one map for plain images and one for tree images. A tree image is a canvas 16 pixels high, 30
 * wide by default, with the source drawn at its top-left, which leaves room on the right for small
 * overlay marks. init(Shell) must run first: it records the shell whose display creates every
 * image, fills both maps, and builds composed icons by copying a base icon and drawing overlays
 * onto it with a GC. Later lookups load missing entries on demand and cache them under their key.
 */
package com.dorratra.tools.yatt.gui;

import com.dorratra.tools.yatt.boot.BootLoader;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

/**
 * 
 * manages and creates special images for the frontend
 * 
 */
public class ImageStore extends LoggedClass {
  /**
   * Singleton reference, set on the first getInstance() call; being public and non-final, it can
   * also be replaced directly.
   */
  public static ImageStore me;

  /**
   * Width in pixels of tree canvases; the height is fixed at 16 in toTreeImage, and init draws
   * overlays starting at x=14 or x=16.
   */
  public static final int treeIconWidth = 30;

  public static final int outlineIconWidth = 30;

  /**
   * In init these constants serve as map keys and, for images loaded from resources, as the
   * resource name passed to loadSysImage.
   */
  public static final String CLASSIMAGE = "ClassImage.gif";
  public static final String INTERFACEIMAGE = "InterfaceImage.gif";
  public static final String METHODIMAGE = "MethodImage.gif";
  public static final String GREENDOT = "GreenDot.gif";
  public static final String GREENG = "GreenG.gif";
  public static final String JARIMAGE = "JarImage.gif";
  public static final String PACKAGEIMAGE = "Package.gif";
  public static final String PUBLICIMAGE = "PublicImage.gif";
  public static final String PRIVATEIMAGE = "PrivateImage.gif";
  public static final String STATICIMAGE = "StaticImage.gif";
  public static final String ABSTRACTIMAGE = "AbstractImage.gif";
  public static final String FINALIMAGE = "FinalImage.gif";
  public static final String SYNCHRONIZEDIMAGE = "Synchronized.gif";
  public static final String NATIVEIMAGE = "Native.gif";
  public static final String PROTECTEDIMAGE = "ProtectedImage.gif";
  public static final String CLASSCONSTSTRUCTORIMAGE = "ClassConstructorImage.gif";
  public static final String TRACEDCLASSIMAGE = "TracedClassImage.gif";
  public static final String TRACEDCLASSGROUPIMAGE = "TracedClassGroupImage.gif";
  public static final String TRACEDINTERFACEGROUPIMAGE = "TracedInterfaceGroupImage.gif";
  public static final String TRACEDINTERFACEIMAGE = "TracedInterfaceImage.gif";
  public static final String TRACEDINHERITEDCLASSIMAGE = "TracedInheritedClassImage";
  public static final String TRACEDINHERITEDINTERFACEIMAGE = "TracedInheritedInterfaceImage";
  public static final String INHERITEDGREENIMAGE = "InheritedGreen.gif";

  /**
   * Raw maps from String key to Image: plain images at their loaded size here, 16-pixel-high tree
   * canvases and composed icons in myTreeImages.
   */
  private HashMap myImages;
  private HashMap myTreeImages;
  /**
   * Its Display creates every Image; it is set only by init, which must therefore run before any
   * image is loaded, copied or drawn.
   */
  private Shell myParent;

  protected ImageStore() {
  }

  /**
   * Creates the instance on the first call; every later call returns that same object.
   */
  public static ImageStore getInstance() {
    if (ImageStore.me == null) {
      ImageStore.me = new ImageStore();
    }
    return ImageStore.me;
  }

  /**
   * Order matters: the overlay images are loaded into the plain map before the composed tree icons
   * below copy and draw from them.
   */
  public void init(Shell parent) {
    this.myParent = parent;
    this.myImages = new HashMap();
    this.myTreeImages = new HashMap();

    this.myImages.put(ABSTRACTIMAGE, loadSysImage(ABSTRACTIMAGE));
    this.myImages.put(CLASSCONSTSTRUCTORIMAGE, loadSysImage(CLASSCONSTSTRUCTORIMAGE));
    // CLASSIMAGE and INTERFACEIMAGE go only into the tree map here, so the first
    // getImageCopyAsTreeImage(CLASSIMAGE) below misses the plain map and loads the file again into
    // it through getImage(key, key).
    this.myTreeImages.put(CLASSIMAGE, toTreeImage(loadSysImage(CLASSIMAGE), treeIconWidth));
    this.myImages.put(FINALIMAGE, loadSysImage(FINALIMAGE));
    this.myImages.put(GREENDOT, loadSysImage(GREENDOT));
    this.myTreeImages.put(INTERFACEIMAGE, toTreeImage(loadSysImage(INTERFACEIMAGE), treeIconWidth));
    this.myImages.put(JARIMAGE, loadSysImage(JARIMAGE));
    this.myImages.put(METHODIMAGE, loadSysImage(METHODIMAGE));
    this.myImages.put(NATIVEIMAGE, loadSysImage(NATIVEIMAGE));
    
    this.myImages.put(PACKAGEIMAGE, loadSysImage(PACKAGEIMAGE));
    this.myImages.put(PRIVATEIMAGE, loadSysImage(PRIVATEIMAGE));
    this.myImages.put(PROTECTEDIMAGE, loadSysImage(PROTECTEDIMAGE));
    this.myImages.put(PUBLICIMAGE, loadSysImage(PUBLICIMAGE));
    this.myImages.put(STATICIMAGE, loadSysImage(STATICIMAGE));
    this.myImages.put(SYNCHRONIZEDIMAGE, loadSysImage(SYNCHRONIZEDIMAGE));
    this.myImages.put(INHERITEDGREENIMAGE, loadSysImage(INHERITEDGREENIMAGE));
    
    // A copy of the class icon on a 30x16 canvas with GREENDOT drawn at (16,4); working on a copy
    // leaves the cached base image unchanged.
    Image tracedClassImage = getImageCopyAsTreeImage(CLASSIMAGE,
        treeIconWidth);
    addToImage(tracedClassImage, getImage(GREENDOT), 16, 4);
    this.myTreeImages.put(TRACEDCLASSIMAGE, tracedClassImage);
    
    Image tracedGroupImage = getImageCopyAsTreeImage(CLASSIMAGE, treeIconWidth);
    // GREENG is not preloaded, so getImage loads and caches it here on first use.
    addToImage(tracedGroupImage, getImage(GREENG), 16, 4);
    this.myTreeImages.put(TRACEDCLASSGROUPIMAGE, tracedGroupImage);
    
    Image tracedInterfaceImage = getImageCopyAsTreeImage(INTERFACEIMAGE,
        treeIconWidth);
    addToImage(tracedInterfaceImage, getImage(GREENDOT), 16, 4);
    this.myTreeImages.put(TRACEDINTERFACEIMAGE, tracedInterfaceImage);
    
    tracedGroupImage = getImageCopyAsTreeImage(INTERFACEIMAGE, treeIconWidth);
    addToImage(tracedGroupImage, getImage(GREENG), 16, 4);
    this.myTreeImages.put(TRACEDINTERFACEGROUPIMAGE, tracedGroupImage);
    
    // The inherited variants draw INHERITEDGREENIMAGE at (14,1), two pixels left of and three
    // pixels above the other marks.
    Image tracedInheritedClassImage = getImageCopyAsTreeImage(CLASSIMAGE, treeIconWidth);
    addToImage(tracedInheritedClassImage, getImage(INHERITEDGREENIMAGE), 14, 1);
    this.myTreeImages.put(TRACEDINHERITEDCLASSIMAGE, tracedInheritedClassImage);
    
    Image tracedInheritedInterfaceImage = getImageCopyAsTreeImage(INTERFACEIMAGE, treeIconWidth);
    addToImage(tracedInheritedInterfaceImage, getImage(INHERITEDGREENIMAGE), 14, 1);
    this.myTreeImages.put(TRACEDINHERITEDINTERFACEIMAGE, tracedInheritedInterfaceImage);
 
    // defined Composed images
    /* 0 */
    Image img = getImageCopyAsTreeImage(CLASSIMAGE, treeIconWidth);
    this.myTreeImages.put("PublicClass", img);
    /* 1 */
    img = getImageCopyAsTreeImage(CLASSIMAGE, treeIconWidth);
    addToImage(img, getImage(PRIVATEIMAGE), 16, 0);
    this.myTreeImages.put("PrivateClass", img);
    
    /* 2 */
    img = getImageCopyAsTreeImage(CLASSIMAGE, treeIconWidth);
    addToImage(img, getImage(ABSTRACTIMAGE), 16, 0);
    this.myTreeImages.put("PublicAbstractClass", img);
    
    /* 3 */
    img = getImageCopyAsTreeImage(CLASSIMAGE, treeIconWidth);
    // Two overlays share x=16 and differ only in y; where they overlap, the one drawn later covers
    // the earlier.
    addToImage(img, getImage(PRIVATEIMAGE), 16, 4);
    addToImage(img, getImage(ABSTRACTIMAGE), 16, 0);
    this.myTreeImages.put("PrivateAbstractClass", img);
    
    /* 4 */
    img = getImageCopyAsTreeImage(CLASSIMAGE, treeIconWidth);
    addToImage(img, getImage(FINALIMAGE), 16, 0);
    this.myTreeImages.put("PublicFinalClass", img);
    
    /* 5 */
    img = getImageCopyAsTreeImage(CLASSIMAGE, treeIconWidth);
    addToImage(img, getImage(PRIVATEIMAGE), 16, 0);
    addToImage(img, getImage(FINALIMAGE), 16, 8);
    this.myTreeImages.put("PrivateFinalClass", img);
  }

  /**
   * Creates the plain map when init has not run, so getImage(key, fileName) finds a map to search.
   */
  private void checkInit() {
    if (this.myImages == null) {
      this.myImages = new HashMap();
    }
  }

  /**
   * Returns the cached image or, on a miss, loads it using the key as file name; the result is
   * shared, so callers must not dispose it.
   */
  public Image getImage(String key) {
    if (!this.myImages.containsKey(key)) {
      return this.getImage(key, key);
    } else {
      return (Image) this.myImages.get(key);
    }
  }
  
  /**
   * On a miss, builds a 30x16 canvas from the plain image of the same key and caches it; a failed
   * load returns null without caching, so each later call tries again.
   */
  public Image getTreeImage(String key) {
    if (!this.myTreeImages.containsKey(key)) {
      Image img = getImageCopyAsTreeImage(key);
      if (img == null) {
        log.warn("returning NULL for Image: " + key);
        return null;
      } else {
        this.myTreeImages.put(key, img);
      }
    }
    return (Image) this.myTreeImages.get(key);
  }

  /**
   * The key and file name may differ, so one file can be cached under another name; an existing
   * key is returned without reading the file name.
   */
  public Image getImage(String key, String fileName) {
    this.checkInit();
    if (this.myImages.containsKey(key)) {
      Image img = (Image) this.myImages.get(key);
      return img;
    } else {
      Image img = loadSysImage(fileName);
      if (img != null) {
        this.myImages.put(key, img);
        return img;
      } else {
        // image not found
        log.warn("returning NULL for Image: " + key);
        return null;
      }
    }
  }

  /**
   * Decodes a new Image on every call; the stream is closed afterwards and a close failure is only
   * logged, while a missing resource yields null.
   */
  public Image loadSysImage(String name) {
    InputStream is = BootLoader.getInstance().getResourceAsStream(name);
    if (is != null) {
      Image result = new Image(myParent.getDisplay(), is);
      try {
        is.close();
      } catch (IOException e) {
        log.error(e);
      }
      return result;
    } else {
      log.warn("returning NULL for Image: " + name);
      return null;
    }
  }

  /**
   * Null when there is no image of that name.
   */
  public Image getImageCopy(String key) {
    // The returned copy belongs to the caller, who must dispose it, unlike the shared cached
    // original.
    Image img = this.getImage(key);
    if (img == null) return null;
    return imageCopy(img);
  }

  public Image getImageCopyAsTreeImage(String key) {
    return getImageCopyAsTreeImage(key, treeIconWidth);
  }

  /**
   * The intermediate copy is disposed once drawn onto the canvas, so only the returned tree image
   * remains for the caller to dispose.
   */
  public Image getImageCopyAsTreeImage(String key, int width) {
    Image img = this.getImageCopy(key);
    if (img == null) return null;
    Image res = toTreeImage(img, width);
    img.dispose();
    return res;
  }

  /**
   * Copies the image cached under key, loading fileName on a miss.
   */
  public Image getImageCopy(String key, String fileName) {
    Image img = this.getImage(key, fileName);
    return imageCopy(img);
  }

  /**
   * source must not be null, because SWT rejects a null image here.
   */
  public Image imageCopy(Image source) {
    return new Image(this.myParent.getDisplay(), source, SWT.IMAGE_COPY);
  }

  /**
   * Draws add onto target in place at (xpos, ypos) and returns the same target; the GC is disposed
   * right after drawing because it holds a native resource.
   */
  public Image addToImage(Image target, Image add, int xpos, int ypos) {
    GC gc = new GC(target);
    gc.drawImage(add, xpos, ypos);
    gc.dispose();
    return target;
  }

  public Image toTreeImage(Image src, int width) {
    // A new canvas of width x 16 pixels; src is drawn unscaled at (0,0), so a larger source is
    // cropped and any area it leaves keeps the new image's default content.
    Image res = new Image(this.myParent.getDisplay(), width, 16);
    GC gc = new GC(res);
    if (src != null) { gc.drawImage(src, 0, 0); }
    gc.dispose();
    return res;
  }
}
