// Stand-in for GPUImage's GPUImage: the served library (2.1.0) filters through OpenGL ES and a
// native .so, neither of which runs under Robolectric on this host. EditImageActivity only holds a
// GPUImage field (never assigned) and hands it to FilterHelper; no member is called yet.
package jp.co.cyberagent.android.gpuimage;

/**
 * Applies image filters to a bitmap.
 */
public class GPUImage {
}
