package app.data;

/** Stand-in for the owner type that app.model2.ItemRecord holds (its library is not in the first commit). */
public interface Owner {
}
