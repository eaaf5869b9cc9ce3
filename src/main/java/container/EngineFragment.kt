package container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.dravitix.EngineView

/**
 * Hosts one mini-app page: its EngineView follows the lifecycle of the fragment's view and loads
 * the page of the arguments' app key, entry view, params and page box id.
 */
class EngineFragment : Fragment() {

    var engineView: EngineView? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val view = EngineView(requireActivity())
        engineView = view
        viewLifecycleOwner.lifecycle.addObserver(view)
        view.loadPage(
            args.getString(KEY_PAGE_BOX_ID) ?: "",
            args.getString(KEY_APP_KEY) ?: "",
            args.getString(KEY_VIEW),
            args.getBundle(KEY_PARAMS)
        )
        return view
    }

    companion object {
        private const val KEY_APP_KEY = "appKey"
        private const val KEY_VIEW = "view"
        private const val KEY_PARAMS = "params"
        private const val KEY_PAGE_BOX_ID = "appPageBoxId"

        @JvmStatic
        fun newInstance(appKey: String, view: String, params: Bundle, pageBoxId: String): EngineFragment =
            EngineFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_APP_KEY, appKey)
                    putString(KEY_VIEW, view)
                    putBundle(KEY_PARAMS, params)
                    putString(KEY_PAGE_BOX_ID, pageBoxId)
                }
            }
    }
}
