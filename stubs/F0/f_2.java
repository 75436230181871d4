// Stand-in for the minified library class whose two instances ComponentHolder's type 10 holds; no member is read.
package F0;

public class f_2 {
}
