/*
 * Declares the JNI entry points for a native makeup engine and for a native shimmer object, and
 * loads the native library when the class is first initialized. The new_ methods create native
 * objects and return a long handle, and the delete_ methods free them. Every CUIMakeupLive_ method
 * except GetMaxDetectedFaceCount takes that handle together with its Java wrapper, so a native
 * object is created first, then used, then deleted. UIShimmer shows the Java side of the same
 * handle protocol.
 */
package com.renvivel.perfectlib.jniproxy;

import app.env.Workarounds;

/**
 * Abstract and made only of static members, so it is never instantiated and serves purely as a
 * namespace for the native declarations.
 */
public abstract class UIMakeupJNI {
  // Native code must be available before any of the methods below is called.
  static {
    // Runs once, during class initialization, which the first call to any method below triggers,
    // so callers need no separate setup step. If this call throws, class initialization fails and
    // later uses of the class fail with NoClassDefFoundError.
    Workarounds.loadNativeLibrary();
  }

  /**
   * The returned long is the only reference Java keeps to the native object. UIShimmer shows the
   * expected lifetime: the handle from new_ goes to delete_ once and is then cleared so it cannot
   * be reused.
   */
  public final static native long new_CUIMakeupLive(String arg0);

  /**
   * Takes only the raw handle and no wrapper object, so the wrapper can be cleaned up
   * independently of the native object.
   */
  public final static native void delete_CUIMakeupLive(long jarg1);

  /**
   * UIShimmer's public constructor passes its four ints straight through to this call.
   */
  public final static native long new_UIShimmer(int arg0, int arg1, int arg2,
      int arg3);

  public final static native void delete_UIShimmer(long jarg1);

  /**
   * From here on, the long argument and the CUIMakeupLive argument are meant to describe the same
   * instance. Java does not check that they match, so mixing a handle from one object with another
   * wrapper goes unnoticed.
   */
  public final static native boolean CUIMakeupLive_GetNextApngImage(long jarg1,
      CUIMakeupLive jarg1_, int jarg2, Object jarg2_, int jarg3, int jarg4,
      Object jarg5, Object jarg6, Object jarg7);

  public final static native boolean CUIMakeupLive_AsyncDecodeApng(long jarg1,
      CUIMakeupLive jarg1_, int jarg2, String jarg3, boolean jarg4,
      Object jarg5, Object jarg6);

  public final static native boolean CUIMakeupLive_ResetApngDecoder(
      long jarg1, CUIMakeupLive jarg1_, int jarg2);

  public final static native boolean CUIMakeupLive_StopDecodeApng(long jarg1,
      CUIMakeupLive jarg1_, int jarg2);

  public final static native boolean CUIMakeupLive_LoadObject3DModel(
      long jarg1, CUIMakeupLive jarg1_, String jarg2, Object jarg3,
      boolean jarg4, Object jarg5);

  public final static native boolean CUIMakeupLive_LoadObject3DHDR(long jarg1,
      CUIMakeupLive jarg1_, String jarg2, Object jarg3);

  /**
   * The frame array goes to native code as is; nothing on the Java side compares its length with
   * the int arguments, so any size check happens natively or not at all.
   */
  public final static native boolean CUIMakeupLive_AnalyzeFrameYUV420Biplanar(
      long jarg1, CUIMakeupLive jarg1_, byte[] jarg2, int jarg3, int jarg4,
      int jarg5, boolean jarg6);

  public final static native boolean CUIMakeupLive_TrackYUV420Biplanar(
      long jarg1, CUIMakeupLive jarg1_, byte[] jarg2, int jarg3, int jarg4,
      int jarg5, boolean jarg6, boolean jarg7, boolean jarg8);

  /**
   * Java arrays are passed by reference, so native code can write into their elements; the
   * Object[] and boolean[] parameters here and in the version getters below allow that.
   */
  public final static native boolean CUIMakeupLive_GetFaceRectangle(
      long jarg1, CUIMakeupLive jarg1_, Object[] jarg2, boolean[] jarg3);

  public final static native boolean CUIMakeupLive_InitializeFaceContour(
      long jarg1, CUIMakeupLive jarg1_, Object jarg2, Object jarg3,
      Object jarg4, Object jarg5);

  public final static native boolean CUIMakeupLive_SetBackgroundModelPath(
      long jarg1, CUIMakeupLive jarg1_, String jarg2);

  public final static native boolean CUIMakeupLive_SetHairColorModelPath(
      long jarg1, CUIMakeupLive jarg1_, String jarg2);

  public final static native boolean CUIMakeupLive_Set3DEyebrowModelPath(
      long jarg1, CUIMakeupLive jarg1_, String jarg2);

  public final static native boolean CUIMakeupLive_Set3DFaceartModelPath(
      long jarg1, CUIMakeupLive jarg1_, String jarg2);

  public final static native boolean CUIMakeupLive_SetFace3DPoseModelPath(
      long jarg1, CUIMakeupLive jarg1_, String jarg2);

  /**
   * Takes no argument beyond the instance, so it can be called at any point in the object's
   * lifetime.
   */
  public final static native boolean CUIMakeupLive_IsModelLoaded(long jarg1,
      CUIMakeupLive jarg1_);

  public final static native boolean CUIMakeupLive_GetBackgroundModelVersion(
      long jarg1, CUIMakeupLive jarg1_, Object[] jarg2);

  public final static native boolean CUIMakeupLive_GetHairColorModelVersion(
      long jarg1, CUIMakeupLive jarg1_, Object[] jarg2);

  public final static native boolean CUIMakeupLive_Get3DEyebrowModelVersion(
      long jarg1, CUIMakeupLive jarg1_, Object[] jarg2);

  public final static native boolean CUIMakeupLive_Get3DFaceartModelVersion(
      long jarg1, CUIMakeupLive jarg1_, Object[] jarg2);

  public final static native boolean CUIMakeupLive_GetFace3DPoseModelVersion(
      long jarg1, CUIMakeupLive jarg1_, Object[] jarg2);

  public final static native boolean CUIMakeupLive_InitializeBlushTexture(
      long jarg1, CUIMakeupLive jarg1_, int jarg2, int jarg3, byte[] jarg4,
      byte[] jarg5, byte[] jarg6);

  public final static native boolean CUIMakeupLive_InitializeEyebrowTexture(
      long jarg1, CUIMakeupLive jarg1_, Object jarg2, Object jarg3);

  public final static native boolean CUIMakeupLive_InitializeFaceArtTexture(
      long jarg1, CUIMakeupLive jarg1_, Object[] jarg2, Object jarg3);

  public final static native boolean CUIMakeupLive_EnableTrafficLightForEstimatingPD(
      long jarg1, CUIMakeupLive jarg1_, boolean jarg2);

  public final static native boolean CUIMakeupLive_GetTrafficLightCheckResult(
      long jarg1, CUIMakeupLive jarg1_, Object jarg2);

  public final static native boolean CUIMakeupLive_RestartEstimatingPupilDistance(
      long jarg1, CUIMakeupLive jarg1_, int jarg2);

  public final static native boolean CUIMakeupLive_GetEstimatedPupilDistance(
      long jarg1, CUIMakeupLive jarg1_, int jarg2, Object jarg3);

  public final static native boolean CUIMakeupLive_SetSkinSmoothFilterStatus(
      long jarg1, CUIMakeupLive jarg1_, boolean jarg2, float jarg3);

  public final static native boolean CUIMakeupLive_SetTrackingMode(long jarg1,
      CUIMakeupLive jarg1_, boolean jarg2);

  public final static native boolean CUIMakeupLive_SetEventInfo(long jarg1,
      CUIMakeupLive jarg1_, int jarg2, int jarg3);

  /**
   * Unlike the other CUIMakeupLive_ methods, which return boolean (or int in one case), this
   * returns nothing, so callers get no success flag.
   */
  public final static native void CUIMakeupLive_InitialEyeModelCommonInfo(
      long jarg1, CUIMakeupLive jarg1_, Object[] jarg2, int jarg3, int jarg4);

  public final static native boolean CUIMakeupLive_LoadEarringModel(
      long jarg1, CUIMakeupLive jarg1_, String jarg2, Object jarg3,
      Object jarg4, Object jarg5, Object jarg6, Object jarg7, Object jarg8,
      Object jarg9);

  /**
   * Most of the parameters here are arrays, and their lengths are not checked against each other
   * or against the trailing int on the Java side.
   */
  public final static native boolean CUIMakeupLive_SetStickerInfo(long jarg1,
      CUIMakeupLive jarg1_, Object[] jarg2, Object[] jarg3, Object[] jarg4,
      Object[] jarg5, Object[] jarg6, Object[] jarg7, Object[] jarg8,
      Object[] jarg9, int[] jarg10, int[] jarg11, int[] jarg12, int[] jarg13,
      int[] jarg14, int[] jarg15, int[] jarg16, int jarg17);

  public final static native boolean CUIMakeupLive_PreprocessEyeContactModel(
      long jarg1, CUIMakeupLive jarg1_, int[] jarg2, byte[] jarg3,
      Object[] jarg4, int[] jarg5, int jarg6, int jarg7, int jarg8, int jarg9,
      int jarg10, int jarg11);

  public final static native boolean CUIMakeupLive_InitialEyeContactModelCommonInfo(
      long jarg1, CUIMakeupLive jarg1_, int jarg2, int jarg3);

  public final static native boolean CUIMakeupLive_InitFaceDistortionModelCommonInfo(
      long jarg1, CUIMakeupLive jarg1_, int jarg2, int jarg3);

  public final static native boolean CUIMakeupLive_GetFaceDistortionIntermediateSize(
      long jarg1, CUIMakeupLive jarg1_, Object jarg2);

  public final static native boolean CUIMakeupLive_SetFaceDistortionModel(
      long jarg1, CUIMakeupLive jarg1_, Object jarg2, byte[] jarg3, int jarg4);

  public final static native boolean CUIMakeupLive_GetMakeupMetadata(
      long jarg1, CUIMakeupLive jarg1_, Object[] jarg2, Object[] jarg3,
      Object[] jarg4, Object[] jarg5, Object[] jarg6, Object[] jarg7,
      Object[] jarg8, Object[] jarg9, Object[] jarg10, Object[] jarg11,
      Object[] jarg12, Object[] jarg13, Object[] jarg14, Object[] jarg15,
      Object[] jarg16, Object[] jarg17, Object[] jarg18, Object[] jarg19,
      Object[] jarg20, Object[] jarg21, Object[] jarg22, Object[] jarg23,
      Object[] jarg24, Object[] jarg25, boolean[] jarg26);

  public final static native boolean CUIMakeupLive_GetEyeContactModelParameters(
      long jarg1, CUIMakeupLive jarg1_, int jarg2, int jarg3,
      Object jarg4, Object jarg5, Object jarg6);

  public final static native boolean CUIMakeupLive_GetBackgroundMetadata(
      long jarg1, CUIMakeupLive jarg1_, Object jarg2);

  public final static native boolean CUIMakeupLive_SetMaxDetectedFaceNumber(
      long jarg1, CUIMakeupLive jarg1_, int jarg2);

  /**
   * Static in the native sense too: it takes no handle, so it can be queried before any
   * CUIMakeupLive object exists.
   */
  public final static native int CUIMakeupLive_GetMaxDetectedFaceCount();

  public final static native boolean CUIMakeupLive_SetInternalModelPaths(
      long jarg1, CUIMakeupLive jarg1_, String jarg2, String jarg3, String jarg4);

  public final static native boolean CUIMakeupLive_SetHairDyeParameter(long jarg1,
      CUIMakeupLive jarg1_, int[] jarg2, int[] jarg3, int[] jarg4,
      int[] jarg5, int[] jarg6, int jarg7, int jarg8, float jarg9,
      float jarg10);

  public final static native boolean CUIMakeupLive_SetEnableEyebrowGoldenRatio(
      long jarg1, CUIMakeupLive jarg1_, boolean jarg2);

  public final static native boolean CUIMakeupLive_SetEyebrowMatchOriginalThickness(
      long jarg1, CUIMakeupLive jarg1_, boolean jarg2);

  public final static native boolean CUIMakeupLive_SetLipliner(long jarg1,
      CUIMakeupLive jarg1_, int jarg2, int jarg3, int jarg4, int jarg5,
      int jarg6, int jarg7, int jarg8, int jarg9, int jarg10);

  /**
   * The long and UIShimmer pair at jarg9 and jarg10 follows the handle-plus-wrapper pattern.
   * Passing UIShimmer.getNativeHandle(shimmer) with a null shimmer sends handle 0.
   */
  public final static native boolean CUIMakeupLive_SetClassicLipstick(
      long jarg1, CUIMakeupLive jarg1_, Object jarg2, int jarg3, int jarg4,
      Object[] jarg5, boolean jarg6, int jarg7, int jarg8, long jarg9,
      UIShimmer jarg10, int jarg11, int jarg12, int jarg13);

  public final static native boolean CUIMakeupLive_PreprocessEyelashModel(
      long jarg1, CUIMakeupLive jarg1_, byte[] jarg2, Object[] jarg3,
      int jarg4, int jarg5, int jarg6, int jarg7);

  public final static native boolean CUIMakeupLive_PreprocessEyelinerModel(
      long jarg1, CUIMakeupLive jarg1_, byte[] jarg2, Object[] jarg3,
      int jarg4, int jarg5, int jarg6, int jarg7);

  public final static native boolean CUIMakeupLive_PreprocessEyeshadowModel(
      long jarg1, CUIMakeupLive jarg1_, int[] jarg2, Object[] jarg3,
      int[] jarg4, int[] jarg5, int jarg6, int jarg7, int jarg8,
      int jarg9, int jarg10, int[] jarg11, int jarg12, byte[] jarg13,
      byte[] jarg14);

  /**
   * The Java declaration must match the native function's parameter list exactly. JNI does not
   * check arity or order at call time, so dropping, adding or reordering one of these 47 arguments
   * makes the native side misread the values instead of rejecting the call.
   */
  public final static native boolean CUIMakeupLive_SetMakeupParameters(
      long jarg1, CUIMakeupLive jarg1_, boolean jarg2, int jarg3, int jarg4,
      int jarg5, int jarg6, int jarg7, int jarg8, int jarg9, int jarg10,
      int jarg11, int jarg12, boolean jarg13, int jarg14, boolean jarg15,
      boolean[] jarg16, int jarg17, int jarg18, int jarg19, int jarg20,
      Object jarg21, boolean[] jarg22, int[] jarg23, int jarg24,
      boolean[] jarg25, Object[] jarg26, boolean jarg27, boolean jarg28,
      boolean jarg29, boolean jarg30, boolean jarg31, boolean jarg32,
      boolean jarg33, boolean jarg34, boolean jarg35, Object[] jarg36,
      Object[] jarg37, int[] jarg38, int[] jarg39, float[] jarg40,
      Object[] jarg41, int jarg42, boolean jarg43, int jarg44, float jarg45,
      boolean jarg46, boolean jarg47);
}
