// Stand-in for the support library's Fragment, for ARouter's route processor only (see pom.xml, kapt).
package android.support.v4.app;

/**
 * The type ARouter's route processor (arouter-compiler 1.5.2, built for the support library)
 * looks up for every @Route; the app's fragments are AndroidX ones, so this is never compiled
 * into the app, only shown to the processor.
 */
public class Fragment {
}
