/*
 * Inflates the static privacy policy layout and keeps no state apart from the shared instance,
 * which getInstance creates on its first call and setInstance can replace.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;

public class PrivacyPolicyFragment extends BaseFragment {

    private static PrivacyPolicyFragment instance;

    /**
     * Returns the same object on every call after the first.
     */
    public static PrivacyPolicyFragment getInstance() {
        if (instance == null) {
            instance = new PrivacyPolicyFragment();
        }
        return instance;
    }

    public void setInstance(PrivacyPolicyFragment instance) {
        this.instance = instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_privacy_policy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
