/*
 * Stand-in for libNativeFilter, the native vintage filters that org.sample.filter.NativeFilter
 * loads, which are not in the project. It holds only the natives that Effect calls. Each gives
 * the bitmap a tone of its own (a colour matrix), blends in the textures it is handed, writes the
 * pixels back and returns 0. Pixels are reached through the Bitmap's own getWidth, getHeight,
 * getPixels and setPixels, so it needs no Android native library.
 */
#include <jni.h>

typedef int (*Blend)(int base, int layer);

static int clamp(int v)
{
	return v < 0 ? 0 : (v > 255 ? 255 : v);
}

static int multiply(int base, int layer)
{
	return base * layer / 255;
}

static int screen(int base, int layer)
{
	return 255 - (255 - base) * (255 - layer) / 255;
}

static int overlay(int base, int layer)
{
	return base < 128 ? 2 * multiply(base, layer) : 2 * screen(base, layer) - 255;
}

static int average(int base, int layer)
{
	return (base + layer) / 2;
}

/* Copies the bitmap's pixels into a new int[], or answers NULL when there is no bitmap. */
static jintArray get_pixels(JNIEnv *env, jobject bitmap, jint *width, jint *height)
{
	if (bitmap == NULL)
		return NULL;
	jclass cls = (*env)->GetObjectClass(env, bitmap);
	*width = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getWidth", "()I"));
	*height = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getHeight", "()I"));
	jintArray pixels = (*env)->NewIntArray(env, *width * *height);
	(*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V"),
		pixels, 0, *width, 0, 0, *width, *height);
	return pixels;
}

/* Blends a texture of the bitmap's size over out[]: half the blend, half the toned pixel. */
static void blend_texture(JNIEnv *env, jobject texture, jint width, jint height, jint *out, Blend blend)
{
	jint tw = 0, th = 0;
	jintArray array = get_pixels(env, texture, &tw, &th);
	if (array == NULL || tw != width || th != height)
		return;
	jint *tex = (*env)->GetIntArrayElements(env, array, NULL);
	for (jint i = 0; i < width * height; i++)
	{
		int a = (out[i] >> 24) & 0xFF, c = out[i], t = tex[i], rgb = 0;
		for (int shift = 16; shift >= 0; shift -= 8)
		{
			int base = (c >> shift) & 0xFF;
			rgb |= ((base + clamp(blend(base, (t >> shift) & 0xFF))) / 2) << shift;
		}
		out[i] = (a << 24) | rgb;
	}
	(*env)->ReleaseIntArrayElements(env, array, tex, JNI_ABORT);
}

/*
 * Tones the bitmap with the 3 x 4 matrix m (each row gives a channel from r, g, b and an offset),
 * then blends in the textures that are given.
 */
static jint filter(JNIEnv *env, jobject bitmap, const float *m, jobject tex1, Blend blend1, jobject tex2, Blend blend2)
{
	jint width = 0, height = 0;
	jintArray array = get_pixels(env, bitmap, &width, &height);
	if (array == NULL || (*env)->ExceptionCheck(env))
		return -1;
	jint *px = (*env)->GetIntArrayElements(env, array, NULL);
	for (jint i = 0; i < width * height; i++)
	{
		float r = (px[i] >> 16) & 0xFF, g = (px[i] >> 8) & 0xFF, b = px[i] & 0xFF;
		int nr = clamp((int) (m[0] * r + m[1] * g + m[2] * b + m[3]));
		int ng = clamp((int) (m[4] * r + m[5] * g + m[6] * b + m[7]));
		int nb = clamp((int) (m[8] * r + m[9] * g + m[10] * b + m[11]));
		px[i] = (px[i] & 0xFF000000) | (nr << 16) | (ng << 8) | nb;
	}
	if (tex1 != NULL)
		blend_texture(env, tex1, width, height, px, blend1);
	if (tex2 != NULL)
		blend_texture(env, tex2, width, height, px, blend2);
	(*env)->ReleaseIntArrayElements(env, array, px, 0);
	jclass cls = (*env)->GetObjectClass(env, bitmap);
	(*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V"),
		array, 0, width, 0, 0, width, height);
	return (*env)->ExceptionCheck(env) ? -1 : 0;
}

/* The tones, one for each filter; no two alike. */
static const float SEPIA[] = { .393f, .769f, .189f, 0, .349f, .686f, .168f, 0, .272f, .534f, .131f, 0 };
static const float ROSY[] = { 1, 0, 0, 40, 0, .9f, 0, 10, 0, 0, .95f, 25 };
static const float ICY[] = { .8f, 0, 0, 0, 0, 1, 0, 15, 0, 0, 1.1f, 40 };
static const float PUNCH[] = { 1.5f, 0, 0, -60, 0, 1.5f, 0, -64, 0, 0, 1.4f, -60 };
static const float BLUSH[] = { .9f, 0, 0, 60, 0, .75f, 0, 30, 0, 0, .8f, 45 };
static const float FADED[] = { .7f, 0, 0, 70, 0, .7f, 0, 65, 0, 0, .7f, 55 };
static const float PASTEL[] = { .6f, 0, 0, 110, 0, .6f, 0, 90, 0, 0, .6f, 100 };
static const float UMBER[] = { .8f, 0, 0, 10, 0, .6f, 0, 5, 0, 0, .4f, 0 };
static const float HONEY[] = { 1.05f, 0, 0, 25, 0, .95f, 0, 15, 0, 0, .7f, 0 };
static const float MUTED[] = { .85f, 0, 0, 20, 0, .85f, 0, 18, 0, 0, .85f, 12 };
static const float LILAC[] = { .9f, 0, 0, 30, 0, .7f, 0, 10, 0, 0, 1, 40 };
static const float CROSS[] = { .9f, 0, 0, 15, 0, 1.1f, 0, 10, 0, 0, .6f, 30 };
static const float ORCHID[] = { 1, 0, 0, 35, 0, .8f, 0, 0, 0, 0, 1, 30 };
static const float BRIGHT[] = { 1.15f, 0, 0, 30, 0, 1.15f, 0, 30, 0, 0, 1.1f, 25 };
static const float DUSK[] = { .7f, 0, 0, 0, 0, .75f, 0, 10, 0, 0, .95f, 35 };
static const float PAPER[] = { .6f, 0, 0, 75, 0, .55f, 0, 65, 0, 0, .45f, 50 };
static const float GOLD[] = { 1.1f, 0, 0, 35, 0, .9f, 0, 20, 0, 0, .5f, 0 };
static const float CRIMSON[] = { 1.3f, 0, 0, 10, 0, .7f, 0, -10, 0, 0, .7f, -10 };

/* JNI escapes the '_' of nVcEfx_ as "_1". */
#define EFFECT(name, tone) \
	JNIEXPORT jint JNICALL Java_org_sample_filter_NativeFilter_nVcEfx_1##name(JNIEnv *env, jclass cls, jobject bitmap) \
	{ return filter(env, bitmap, tone, NULL, NULL, NULL, NULL); }
#define TEXTURED(name, tone, blend) \
	JNIEXPORT jint JNICALL Java_org_sample_filter_NativeFilter_nVcEfx_1##name(JNIEnv *env, jclass cls, jobject bitmap, jobject texture) \
	{ return filter(env, bitmap, tone, texture, blend, NULL, NULL); }

TEXTURED(1, SEPIA, overlay)
EFFECT(3, ROSY)
EFFECT(6, ICY)
EFFECT(8, PUNCH)
EFFECT(10, BLUSH)
TEXTURED(11, FADED, multiply)
TEXTURED(13, PASTEL, screen)
TEXTURED(14, UMBER, multiply)
TEXTURED(16, HONEY, overlay)
TEXTURED(17, MUTED, average)
TEXTURED(20, CROSS, overlay)
EFFECT(NL, ORCHID)
EFFECT(DE, BRIGHT)
TEXTURED(MM, DUSK, average)
EFFECT(OP, PAPER)
EFFECT(GD, GOLD)
TEXTURED(PS, CRIMSON, overlay)

JNIEXPORT jint JNICALL Java_org_sample_filter_NativeFilter_nVcEfx_119(JNIEnv *env, jclass cls, jobject bitmap, jobject texture, jobject texture2)
{
	return filter(env, bitmap, LILAC, texture, screen, texture2, multiply);
}
