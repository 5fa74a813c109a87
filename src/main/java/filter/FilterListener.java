package filter;

/**
 * A preview in the filter or overlay strip was tapped.
 */
public interface FilterListener {
    void onFilterApplied(String filterName);
}
