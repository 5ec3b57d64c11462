/*
 * Offers a fixed list of app languages and applies the one the user taps. onCreateDialog builds
 * the list and binds it through LanguageListAdapter, which highlights the code passed as "lang". A
 * tap on a different language saves its code under "languageToLoad" and applies it with
 * UiUtils.setLocale. It also writes the language name into the shared static titleView. If the
 * settings screen is open with a different loaded language, that screen is restarted without
 * animation.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.AppLanguages;
import com.music.musicplayer.SettingActivity;

import app.util.UiUtils;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageDialog extends DialogFragment {
    public AlertDialog dialog = null;
    public ArrayList<AppLanguages> languages;
    /**
     * Code of the active language, first taken from the "lang" argument and then replaced on each
     * change. Rows compare against it when they are drawn.
     */
    public String selectedLang;
    /**
     * Static label set by the caller. A language change writes the chosen language's name into it,
     * so it must be assigned before a row is tapped.
     */
    public static TextView titleView;
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_eq_list, null);
        ListView listView = (ListView) v.findViewById(R.id.mList);
        TextView title = (TextView) v.findViewById(R.id.tv_title);
        title.setTextColor(getContext().getResources().getColor(R.color.black));
        title.setText(getContext().getResources().getString(R.string.language));
        languages=new ArrayList<AppLanguages>();
        // The adapter is created over the still-empty list. The entries are added later and
        // notifyDataSetChanged refreshes it.
        LanguageListAdapter adapter = new LanguageListAdapter(getContext() ,R.layout.item_nav_row, languages);
        listView.setAdapter(adapter);
        // Must be non-null, because every row trims it and every tap compares against it.
        selectedLang=getArguments().getString("lang");
        Context context = getContext();
        ArrayList<AppLanguages> languageList = new ArrayList<AppLanguages>();
        // Eleven entries, shown in this order. Each pairs a localized display name with the
        // language code later given to Locale.
        languageList.add(new AppLanguages(context.getResources().getString(R.string.lang_english), "en"));
        languageList.add(new AppLanguages(context.getResources().getString(R.string.lang_spanish), "es"));
        languageList.add(new AppLanguages(context.getResources().getString(R.string.lang_french), "fr"));
        languageList.add(new AppLanguages(context.getResources().getString(R.string.lang_russian), "ru"));
        languageList.add(new AppLanguages(context.getResources().getString(R.string.lang_korean), "ko"));
        languageList.add(new AppLanguages(context.getResources().getString(R.string.lang_japanese), "ja"));
        languageList.add(new AppLanguages(context.getResources().getString(R.string.lang_chinese), "zh"));
        languageList.add(new AppLanguages(context.getResources().getString(R.string.lang_arabic), "ar"));
        languageList.add(new AppLanguages(context.getResources().getString(R.string.lang_turkish), "tr"));
        languageList.add(new AppLanguages(context.getResources().getString(R.string.lang_portuguese), "pt"));
        languageList.add(new AppLanguages(context.getResources().getString(R.string.lang_german), "de"));
        languages.addAll(languageList);
        adapter.notifyDataSetChanged();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return dialog;
    }
    public class LanguageListAdapter extends ArrayAdapter<AppLanguages> {
        public Context context;
        public ArrayList<AppLanguages> languages;
        public LanguageListAdapter(Context context, int resource, ArrayList<AppLanguages> languages) {
            super(context, resource, languages);
            this.context=context;
            this.languages=languages;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_nav_row, parent, false);
            RelativeLayout rl_main = (RelativeLayout) rowView.findViewById(R.id.rl_main);
            ImageView imageView = (ImageView) rowView.findViewById(R.id.imageViewIcon);
            TextView textViewName = (TextView) rowView.findViewById(R.id.textViewName);
            TextView tv_timer = (TextView) rowView.findViewById(R.id.tv_timer);

            final AppLanguages language = languages.get(position);


            if (selectedLang.trim().equalsIgnoreCase(language.getCode().trim())) {

                // The current language uses the accent colour from UiUtils, and every other row
                // uses the menu colour.
                textViewName.setTextColor(UiUtils.getAccentColor(getContext()));
            } else {
                textViewName.setTextColor(context.getResources().getColor(R.color.colorMenu));
            }
            imageView.setVisibility(View.GONE);
            tv_timer.setVisibility(View.GONE);



            textViewName.setText(language.getLangName());



            rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the language that is already active skips all saving and only closes
                    // the dialog.
                    if(!selectedLang.equalsIgnoreCase(language.getCode())){
                        selectedLang = language.getCode();
                        titleView.setText(language.getLangName());

                        // Saved in the preferences file named after the package. commit writes
                        // synchronously, so the value is stored before the settings screen
                        // compares against it below.
                        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("languageToLoad", selectedLang);
                        editor.commit();

                        Locale locale = new Locale(selectedLang);
                        // Applies the new locale to the current context, and notifyDataSetChanged
                        // redraws the rows so the highlight moves to the chosen entry.
                        UiUtils.setLocale(locale,getContext());
                        notifyDataSetChanged();

                        if(SettingActivity.current!=null){
                            try {
                                // The settings screen restarts only when the language it was built
                                // with differs from the stored preference, so the page is not
                                // reloaded again for a language it already shows.
                                if(!SettingActivity.current.loadedLanguage.equalsIgnoreCase(SettingActivity.current.preferences.sharedPreferences.getString("languageToLoad", ""))) {
                                    // Reusing the activity's own intent restarts it with the same
                                    // extras. The overridePendingTransition calls and the
                                    // NO_ANIMATION flag stop the finish and the start from
                                    // animating.
                                    Intent mIntent = SettingActivity.current.getIntent();
                                    SettingActivity.current.overridePendingTransition(0, 0);
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    SettingActivity.current.finish();//finish current activity
                                    SettingActivity.current.overridePendingTransition(0, 0);
                                    SettingActivity.current.startActivity(mIntent);//start the same activity
                                }
                            } catch (Exception ex) {
                                // A failed restart is only printed, and the dialog below still
                                // closes.
                                ex.printStackTrace();
                            }
                        }
                    }
                    // Runs for every tap, whether or not the language changed.
                    getDialog().dismiss();
                }
            });

            return rowView;
        }
    }
}
