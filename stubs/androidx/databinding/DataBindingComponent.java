// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates in
// each app (this build runs no data-binding compiler). Stand-in: the app declares no binding adapters,
// so the generated interface would be empty.
package androidx.databinding;

public interface DataBindingComponent {
}
