package com.edu.viewlibrary.view.swipe;

/**
 * What EduRecyclerView asks of its adapter to choose between the list, the empty view and the
 * error view.
 */
public interface IRecyclerStateInterface {
    int getItemCount();

    /**
     * true when loading the data failed.
     */
    boolean isError();
}
