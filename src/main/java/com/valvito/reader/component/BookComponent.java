/*
 * Dagger component for the book screens, built on AppComponent so those screens can receive what
 * it exposes. Each inject method fills the @Inject members of the given activity and returns that
 * same instance.
 */
package com.valvito.reader.component;

import com.valvito.reader.ui.activity.BookDetailActivity;
import com.valvito.reader.ui.activity.BookSourceActivity;
import com.valvito.reader.ui.activity.FanwenBookDetailActivity;
import com.valvito.reader.ui.activity.ReadActivity;
import com.valvito.reader.ui.activity.SearchActivity;

import dagger.Component;

/**
 * Injects the book screens; DaggerBookComponent implements it.
 */
@Component(dependencies = AppComponent.class)
public interface BookComponent {
    BookSourceActivity inject(BookSourceActivity activity);

    FanwenBookDetailActivity inject(FanwenBookDetailActivity activity);

    ReadActivity inject(ReadActivity activity);

    SearchActivity inject(SearchActivity activity);

    BookDetailActivity inject(BookDetailActivity activity);
}
