// Stand-in for Hilt's GeneratedComponentManager: d gives the component.
package m1;

public interface b_2 {
    Object d();
}
