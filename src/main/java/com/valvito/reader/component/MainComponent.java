/*
 * Dagger component for the launcher's screens, depending on AppComponent like the other screen
 * components; each inject method fills the given screen's @Inject members and returns that screen.
 */
package com.valvito.reader.component;

import com.valvito.reader.ui.activity.FeedbackActivity;
import com.valvito.reader.ui.activity.MainActivity;
import com.valvito.reader.ui.activity.SettingActivity;
import com.valvito.reader.ui.fragment.RecommendFragment;

import dagger.Component;

/**
 * Injects the launcher's screens: main, feedback, settings and the shelf; DaggerMainComponent
 * implements it.
 */
@Component(dependencies = AppComponent.class)
public interface MainComponent {
    MainActivity inject(MainActivity activity);

    FeedbackActivity inject(FeedbackActivity activity);

    RecommendFragment inject(RecommendFragment fragment);

    SettingActivity inject(SettingActivity activity);
}
