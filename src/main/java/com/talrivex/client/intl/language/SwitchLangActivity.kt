package com.talrivex.client.intl.language

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.i18n2.LanguageItemClickListener
import app.i18n2.LanguageSwitchCallback
import com.lorsalin.lib.lki18n.LKI18nLanguage
import com.lorsalin.lib.lki18n.LKI18nKit
import com.lorsalin.lib.lki18n.select.ILKSelectObserver
import com.lorsalin.lib.lki18n.select.ILKSelectObserverable
import com.lorsalin.lib.lki18n.select.LKLanguageSelectEvent
import com.lorsalin.lib.lki18n.select.SelectAdapter
import com.talrivex.client.intl.language.databinding.ActivitySwitchLangBinding

/**
 * The app's language switch screen: lists the languages of the i18n kit, marks the current one,
 * and applies the chosen one when the button is pressed. The result goes to the registered
 * observers as a select event; the screen closes when the switch ends.
 */
class SwitchLangActivity : AppCompatActivity(), ILKSelectObserverable {

    var languageList: List<LKI18nLanguage>? = null

    /** The language applied on confirm; starts as the kit's current language. */
    var currentLanguage: LKI18nLanguage? = null

    private val observers = ArrayList<ILKSelectObserver>()

    /** The kit holds its callback weakly, so the screen keeps it for the length of a switch. */
    private var switchCallback: LanguageSwitchCallback? = null

    private lateinit var binding: ActivitySwitchLangBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySwitchLangBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val languages = LKI18nKit.getInstance().languageList
        languageList = languages
        currentLanguage = LKI18nKit.getInstance().language
        val adapter = SelectAdapter(this, languages)
        val currentCode = currentLanguage?.getISO3countryCode()
        for (i in languages.indices) {
            if (languages[i].getISO3countryCode() == currentCode) {
                adapter.setChecked(i)
                break
            }
        }
        binding.lvLanguages.adapter = adapter
        binding.lvLanguages.onItemClickListener = LanguageItemClickListener(adapter, this)
        binding.btnOk.setOnClickListener {
            val callback = LanguageSwitchCallback(this)
            switchCallback = callback
            LKI18nKit.getInstance().setLanguage(currentLanguage, callback)
        }
    }

    override fun register(observer: ILKSelectObserver?) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer)
        }
    }

    override fun remove(observer: ILKSelectObserver?) {
        observers.remove(observer)
    }

    override fun send(event: LKLanguageSelectEvent?) {
        for (observer in ArrayList(observers)) {
            observer.receive(event)
        }
    }
}
