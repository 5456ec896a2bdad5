/*
 * Bridges Android Bitmap objects to a native image-processing library through JNI. A static
 * initializer loads the library once, when the class is first used. Each public static method
 * passes its one to three bitmaps unchanged to a private native method of the same shape and
 * returns that method's int result as is. When a native method cannot be linked, the wrapper
 * prints the UnsatisfiedLinkError and returns FAILURE (-1), so callers only ever see an int, never
 * that error. The class keeps no mutable state, and the code imposes no order on calls.
 */
package org.sample.filter;

import android.graphics.Bitmap;

public class NativeFilter
{
	/**
	 * The library name follows the class's simple name, so here it is "NativeFilter", which
	 * System.loadLibrary maps to libNativeFilter.so on Android. Renaming the class changes which
	 * library file is looked up.
	 */
	private static final String LIBNAME = NativeFilter.class.getSimpleName();
	private static final String TAG = NativeFilter.class.getSimpleName();

	private static final boolean PRINT_EX = true;
	
	/*
	 * Result codes; FAILURE is also returned when the native function
	 * cannot be linked.
	 */
	private static final int SUCCESS = 0;
	/**
	 * Every wrapper starts its result at this value, so -1 is what a caller gets when the call
	 * never reaches native code. A native function that itself returns -1 looks the same to the
	 * caller.
	 */
	private static final int FAILURE = -1;

	/**
	 * Runs once, during class initialization and before any wrapper can run. Nothing retries the
	 * load later, so a failed load lasts for the life of the class loader.
	 */
	static
	{
		try
		{
			System.loadLibrary(LIBNAME);
		}
		catch (UnsatisfiedLinkError ex)
		{
			// Swallowing the error lets class initialization finish. If an Error escaped a static
			// initializer, the class would be marked unusable and every later access would throw
			// NoClassDefFoundError. Instead, each later native call throws UnsatisfiedLinkError,
			// and its wrapper turns that into -1.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Lets a caller probe whether the library loaded and linked before it passes any bitmap. It
	 * returns the native readiness code, or -1 if nIsReady cannot be linked.
	 */
	public static int isReady()
	{
		// Preset so that the return below has a value when the native call throws before assigning
		// one.
		int result = FAILURE;

		try
		{
			result = nIsReady();
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}

		return (result);
	}
	
	/**
	 * Binds to nFilterGrayscale. This is a different native method from nFilterGRAYSCALE further
	 * down, because JNI symbol names are case-sensitive.
	 */
	public static int filterGrayscale(Bitmap bitmap)
	{
		int result = FAILURE;
		
		// Only UnsatisfiedLinkError is caught here. Any other Throwable raised during the native
		// call, such as a Java exception thrown from native code, passes through to the caller.
		// The same pattern repeats in every wrapper below.
		try
		{
			result = nFilterGrayscale(bitmap);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	/**
	 * Takes three bitmaps and passes them in the same order: target, overlay, flare. The Java side
	 * checks neither nulls nor sizes, so any such checks happen in native code.
	 */
	public static int filterTest(Bitmap bitmap, Bitmap overlay, Bitmap flare)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterTest(bitmap, overlay, flare);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	/**
	 * Differs from filterGrayscale only in the case of its native method name, so each must match
	 * its own exported native function.
	 */
	public static int filterGRAYSCALE(Bitmap bitmap)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterGRAYSCALE(bitmap);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	/**
	 * First of the two-bitmap wrappers. The first argument and the overlay are passed in fixed
	 * positions. Swapping them at a call site still compiles, because both have the Bitmap type.
	 */
	public static int filterADORABLE(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterADORABLE(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterANTIQUE(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterANTIQUE(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterCHARMING(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterCHARMING(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	/**
	 * Single-bitmap wrapper. Like every wrapper, it returns only an int, so no new Bitmap object
	 * is created on the Java side.
	 */
	public static int filterCUTE(Bitmap bitmap)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterCUTE(bitmap);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterDAZZLING(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterDAZZLING(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterDELIGHTFUL(Bitmap bitmap)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterDELIGHTFUL(bitmap);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterFASCINATING(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterFASCINATING(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterPASSIONATE(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterPASSIONATE(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterMOMENTOUS(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterMOMENTOUS(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterSUNSET(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterSUNSET(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterATTRACTIVE(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterATTRACTIVE(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterPRECIOUS(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterPRECIOUS(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterRUST(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterRUST(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterSUNSHINE(Bitmap bitmap)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterSUNSHINE(bitmap);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterDUSK(Bitmap bitmap)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterDUSK(bitmap);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterGEM(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterGEM(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterDISCO(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterDISCO(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterGALAXY(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterGALAXY(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterHORIZON(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterHORIZON(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterLENSFLARE(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterLENSFLARE(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterSKYLIGHT(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterSKYLIGHT(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterSPACIE(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterSPACIE(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterSTARFIELD(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterSTARFIELD(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterSTARRY(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterSTARRY(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterUNIVERSE(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterUNIVERSE(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterVIBRANT(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterVIBRANT(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterOLDPHOTO(Bitmap bitmap)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterOLDPHOTO(bitmap);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterGOLDEN(Bitmap bitmap)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterGOLDEN(bitmap);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterVIVID(Bitmap bitmap)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterVIVID(bitmap);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterROMANTIC(Bitmap bitmap)
	{
		int result = FAILURE;
		
		try
		{
			result = nFilterROMANTIC(bitmap);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	/**
	 * Starts the VcEfx group, which uses the same forwarding and -1 fallback as the filter
	 * wrappers above. It binds to nVcEfx_1, whose underscore JNI escapes as "_1" in the exported
	 * symbol name.
	 */
	public static int filterVcEfx_1(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nVcEfx_1(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}	
	
	public static int filterVcEfx_3(Bitmap bitmap)
	{
		int result = FAILURE;
		
		try
		{
			result = nVcEfx_3(bitmap);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterVcEfx_6(Bitmap bitmap)
	{
		int result = FAILURE;
		
		try
		{
			result = nVcEfx_6(bitmap);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterVcEfx_8(Bitmap bitmap)
	{
		int result = FAILURE;
		
		try
		{
			result = nVcEfx_8(bitmap);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterVcEfx_10(Bitmap bitmap)
	{
		int result = FAILURE;
		
		try
		{
			result = nVcEfx_10(bitmap);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	/**
	 * Binds to nVcEfx_11. Under JNI name mangling this becomes the symbol suffix nVcEfx_111, while
	 * nVcEfx_1 becomes nVcEfx_11. So the two need distinct native exports that are easy to mix up
	 * when editing the library.
	 */
	public static int filterVcEfx_11(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nVcEfx_11(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterVcEfx_13(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nVcEfx_13(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterVcEfx_14(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nVcEfx_14(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterVcEfx_16(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nVcEfx_16(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterVcEfx_17(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nVcEfx_17(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}	
	
	/**
	 * The only VcEfx wrapper that takes three bitmaps, in the same order as filterTest: target,
	 * overlay, flare.
	 */
	public static int filterVcEfx_19(Bitmap bitmap, Bitmap overlay, Bitmap flare)
	{
		int result = FAILURE;
		
		try
		{
			result = nVcEfx_19(bitmap, overlay, flare);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterVcEfx_20(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nVcEfx_20(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	/**
	 * Letter-suffixed wrappers such as this one forward to native methods named with the same
	 * suffix. The suffix must stay identical on both sides for linking to succeed.
	 */
	public static int filterVcEfx_NL(Bitmap bitmap)
	{
		int result = FAILURE;
		
		try
		{
			result = nVcEfx_NL(bitmap);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterVcEfx_DE(Bitmap bitmap)
	{
		int result = FAILURE;
		
		try
		{
			result = nVcEfx_DE(bitmap);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterVcEfx_MM(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nVcEfx_MM(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterVcEfx_OP(Bitmap bitmap)
	{
		int result = FAILURE;
		
		try
		{
			result = nVcEfx_OP(bitmap);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	public static int filterVcEfx_GD(Bitmap bitmap)
	{
		int result = FAILURE;
		
		try
		{
			result = nVcEfx_GD(bitmap);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	/**
	 * Last wrapper in the file. Any new wrapper needs a matching private native declaration below
	 * and a matching export in the library, or it will always return -1.
	 */
	public static int filterVcEfx_PS(Bitmap bitmap, Bitmap overlay)
	{
		int result = FAILURE;
		
		try
		{
			result = nVcEfx_PS(bitmap, overlay);
		}
		catch (UnsatisfiedLinkError ex)
		{
			ex.printStackTrace();
		}
		
		return (result);
	}
	
	/**
	 * Linking of a native method happens no later than its first invocation. A missing or misnamed
	 * export therefore shows up as UnsatisfiedLinkError inside the matching wrapper, not while the
	 * class loads.
	 */
	private native static int nIsReady();

	/**
	 * None of these native methods is overloaded. If the library relies on JNI name lookup, the
	 * short symbol form without an argument signature is enough, but changing a name or parameter
	 * list here still needs the same change on the native side.
	 */
	private native static int nFilterGrayscale(Bitmap bitmap);
	private native static int nFilterTest(Bitmap bitmap, Bitmap overlay, Bitmap flare);
	private native static int nFilterGRAYSCALE(Bitmap bitmap);
	private native static int nFilterADORABLE(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterANTIQUE(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterCHARMING(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterCUTE(Bitmap bitmap);
	private native static int nFilterDAZZLING(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterDELIGHTFUL(Bitmap bitmap);
	private native static int nFilterFASCINATING(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterPASSIONATE(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterMOMENTOUS(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterSUNSET(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterATTRACTIVE(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterPRECIOUS(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterRUST(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterSUNSHINE(Bitmap bitmap);
	private native static int nFilterDUSK(Bitmap bitmap);
	private native static int nFilterGEM(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterDISCO(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterGALAXY(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterHORIZON(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterLENSFLARE(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterSKYLIGHT(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterSPACIE(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterSTARFIELD(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterSTARRY(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterUNIVERSE(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterVIBRANT(Bitmap bitmap, Bitmap overlay);
	private native static int nFilterOLDPHOTO(Bitmap bitmap);
	private native static int nFilterGOLDEN(Bitmap bitmap);
	private native static int nFilterVIVID(Bitmap bitmap);
	private native static int nFilterROMANTIC(Bitmap bitmap);
	
	/**
	 * Each underscore in these names is escaped as "_1" in the exported symbol. For example,
	 * nVcEfx_PS is looked up as Java_org_sample_filter_NativeFilter_nVcEfx_1PS.
	 */
	private native static int nVcEfx_1(Bitmap bitmap, Bitmap overlay);
	private native static int nVcEfx_3(Bitmap bitmap);
	private native static int nVcEfx_6(Bitmap bitmap);
	private native static int nVcEfx_8(Bitmap bitmap);
	private native static int nVcEfx_10(Bitmap bitmap);
	private native static int nVcEfx_11(Bitmap bitmap, Bitmap overlay);
	private native static int nVcEfx_13(Bitmap bitmap, Bitmap overlay);
	private native static int nVcEfx_14(Bitmap bitmap, Bitmap overlay);
	private native static int nVcEfx_16(Bitmap bitmap, Bitmap overlay);
	private native static int nVcEfx_17(Bitmap bitmap, Bitmap overlay);
	private native static int nVcEfx_19(Bitmap bitmap, Bitmap overlay, Bitmap flare);
	private native static int nVcEfx_20(Bitmap bitmap, Bitmap overlay);
	private native static int nVcEfx_NL(Bitmap bitmap);
	private native static int nVcEfx_DE(Bitmap bitmap);
	private native static int nVcEfx_MM(Bitmap bitmap, Bitmap overlay);
	private native static int nVcEfx_OP(Bitmap bitmap);
	private native static int nVcEfx_GD(Bitmap bitmap);
	private native static int nVcEfx_PS(Bitmap bitmap, Bitmap overlay);
}
