package com.example.haruspikus.starozitnostiharakapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Fills each row of a goods list with name, price and a thumbnail that Picasso loads from the
 * item's icon source.
 */
public class ZboziAdapter extends ArrayAdapter<ZboziModel> {

    //nastaví layout a data pro adapter
    public ZboziAdapter(Context context, int resource, List<ZboziModel> zbozilist) {
        super(context, resource, zbozilist);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
//pokud je null, tak je potřeba view nafouknout a nastavit widgety do holderu na levelu třídy
        if (view == null) {
//použije se designový soubor pro každou položku listview
            view = LayoutInflater.from(getContext()).inflate(R.layout.content_zbozi, parent, false);
            ViewHolder viewholder = new ViewHolder();
//přiřazení do statické třídy plnících se view
            viewholder.nazev = (TextView) view.findViewById(R.id.textViewNazev);
            viewholder.cena = (TextView) view.findViewById(R.id.textViewCena);
            viewholder.ikona=(ImageView)view.findViewById(R.id.imageViewIkona);
//tímto se zjistuje konkrétní miniObjekt. miniObjekt pro tento view
            view.setTag(viewholder);
        } else {
            view = convertView;
        }
//přetáhne se holder a údaje v layoutu se nastaví do aktuální pozice.
        ViewHolder holder = (ViewHolder) view.getTag();
//přiřazení dat do view
        holder.nazev.setText(getItem(position).getNazev());
        holder.cena.setText(getItem(position).getCena());
        // Picasso loads in the background and cancels any earlier request into the same ImageView.
        // A reused row therefore never ends up with the previous item's picture.
        Picasso.with(getContext()).load(getItem(position).getIkona()).into(holder.ikona);
        return view;
    }

    /**
     * Keeps the row's widgets as the view's tag, so findViewById runs once per inflated row.
     */
    static class ViewHolder {
       TextView nazev, cena;
        ImageView ikona;
    }
}
