// Stand-in, for ARouter's route compiler only (kapt reads it; it is never compiled into the app):
// arouter-compiler 1.5.2 looks up the support library's Fragment unconditionally and fails when
// it is absent, which Gradle builds hide by jetifying the compiler. No route of the app is a
// fragment of this type.
package android.support.v4.app;

public class Fragment {
}
